/*
 * Rebuilds the reservation rows from ParkingUserReservationListViewModel on every list update and
 * shows the view model's message below them. Each row's release button goes back to the view
 * model, and a tap on the row goes to the parkings navigator. The bottom button opens a new
 * reservation with no argument.
 */
package com.mitanix.component_access.ui.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.ParkingUserReservationListFragmentBindingImpl
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.component_access.ui.viewmodel.ParkingReservationViewModel
import com.mitanix.component_access.ui.viewmodel.ParkingUserReservationListViewModel
import com.mitanix.feature_reservation.ui.view.addReservationRow
import com.mitanix.feature_reservation.ui.view.showText
import com.mitanix.swp.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import parkings.ParkingsNavigator
import reservations.reservationTime

/**
 * The user's parking reservations (code 1802): a tap on one opens the release of some of its days
 * (72), its button releases it whole; the last button reserves another spot (1801).
 */
class ParkingUserReservationListFragment : BaseFragment<ParkingUserReservationListFragmentBindingImpl>(R.layout.parking_user_reservation_list_fragment) {

    override val viewModel: ParkingUserReservationListViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<LinearLayout>(R.id.reservationList)
        val message = view.findViewById<TextView>(R.id.txtMessage)
        // A null list clears the rows and shows nothing. Only an empty list with no pending
        // message shows the no-parking text, and a later message replaces it through the observer
        // below.
        viewModel.reservations.observe(viewLifecycleOwner) { reservations ->
            list.removeAllViews()
            if (reservations?.isEmpty() == true && viewModel.message.value == null) showText(message, getString(R.string.parking_none))
            reservations.orEmpty().forEach { reservation ->
                val spot = mapOf("number" to reservation.spotNumber, "location" to reservation.spot.location?.let { mapOf("name" to it.name) })
                // The row's end time is passed as null when the reservation has none.
                addReservationRow(list, ParkingReservationViewModel.spotName(spot), reservationTime(reservation.start.toString(), reservation.end?.toString()),
                    getString(R.string.parking_release), { viewModel.release(reservation) }) {
                    get<ParkingsNavigator>().navigateToParkingReservation72(reservation)
                }
            }
        }
        viewModel.message.observe(viewLifecycleOwner) { showText(message, it) }
        view.findViewById<Button>(R.id.btnNewParking).setOnClickListener { get<ParkingsNavigator>().navigateToParkingReservation1801(null) }
    }
}
