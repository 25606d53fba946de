/*
 * Builds the reservation list by hand in a LinearLayout. Each change to the reservations clears
 * the list and adds one row per reservation. A row's cancel action goes to the view model, and a
 * click on the row opens that reservation.
 */
package com.mitanix.feature_profile.ui.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.builders.NavRequest
import com.mitanix.feature_profile.ui.viewmodel.MyReservationListViewModel
import com.mitanix.feature_reservation.ui.view.addReservationRow
import com.mitanix.feature_reservation.ui.view.showText
import com.mitanix.swp.R
import economichub.EconomicHubNavigator
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import reservations.reservationTime

/** My reservations (code 1302): each opens its detail (1308) or is cancelled here; the button reserves another product (1303). */
class MyReservationListFragment : Fragment(R.layout.fragment_my_reservation_list) {

    private val viewModel: MyReservationListViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<LinearLayout>(R.id.reservationList)
        val message = view.findViewById<TextView>(R.id.txtMessage)
        viewModel.reservations.observe(viewLifecycleOwner) { reservations ->
            list.removeAllViews()
            // A pending cancellation message takes precedence. Without one, an empty list shows
            // the none text, while a non-empty or null list passes null to showText.
            if (viewModel.message.value == null) showText(message, if (reservations?.isEmpty() == true) getString(R.string.reservation_none) else null)
            reservations.orEmpty().forEachIndexed { position, reservation ->
                addReservationRow(list, reservation.productName, reservationTime(reservation.from, reservation.to),
                    getString(R.string.reservation_cancel), { viewModel.cancel(reservation) }) {
                    // position is the row's index in the list as just built; the navigator is
                    // fetched from Koin on each click.
                    get<EconomicHubNavigator>().navigateToReservationProduct1308(NavRequest(reservation, position = position))
                }
            }
        }
        // A null message, for example an error whose exception has no text, is also passed to
        // showText.
        viewModel.message.observe(viewLifecycleOwner) { showText(message, it) }
        view.findViewById<Button>(R.id.btnNewReservation).setOnClickListener { get<EconomicHubNavigator>().navigateTo1303() }
        // The list loads on every view creation, so coming back to the screen reloads it.
        viewModel.refresh()
    }
}
