/*
 * Shows one reservation from the view model, with buttons to change its time or cancel it. The
 * reservation observer fills in the product name, the time range and the additional info text, and
 * hides that text when it is empty. The error observer shows or hides the error line. Change time
 * passes the product and reservation ids to the navigator. Cancel goes through the view model,
 * whose cancelled flag then shows a toast and calls navigateTo1302. refresh runs last, after every
 * observer is attached.
 */
package com.mitanix.feature_reservation.ui.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.mitanix.feature_reservation.ui.viewmodel.EditReservationViewModel
import com.mitanix.swp.R
import economichub.EconomicHubNavigator
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import reservations.reservationTime

/**
 * One of the user's reservations (code 1309): its time can be changed on the product's screen
 * (1305) or it is cancelled, after which My reservations shows again; a refusal shows on screen.
 */
class EditReservationFragment : Fragment(R.layout.fragment_edit_reservation) {

    /**
     * When the fragment has arguments, they become the view model's parameters; with no arguments,
     * the view model is built with no parameters.
     */
    private val viewModel: EditReservationViewModel by viewModel { arguments?.let { parametersOf(it) } ?: parametersOf() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.reservation.observe(viewLifecycleOwner) { reservation ->
            view.findViewById<TextView>(R.id.txtProductName).text = reservation?.productName
            view.findViewById<TextView>(R.id.txtTime).text = reservation?.let { reservationTime(it.from, it.to) }
            showText(view.findViewById(R.id.txtAdditionalInfo), reservation?.additionalInfoText)
        }
        viewModel.error.observe(viewLifecycleOwner) { showText(view.findViewById(R.id.txtError), it) }
        view.findViewById<Button>(R.id.btnChangeTime).setOnClickListener {
            // Nothing happens until a reservation has loaded; a missing product id goes out as 0.
            viewModel.reservation.value?.let { get<EconomicHubNavigator>().navigateToProductReservation1305(it.productId ?: 0L, it.id) }
        }
        view.findViewById<Button>(R.id.btnCancelReservation).setOnClickListener { viewModel.cancel() }
        viewModel.cancelled.observe(viewLifecycleOwner) { cancelled ->
            if (cancelled) {
                // LiveData hands its current value to each new observer, so the flag is reset
                // before acting: if it stayed true, a recreated view would show the toast and
                // navigate again.
                viewModel.cancelled.value = false
                Toast.makeText(requireContext(), R.string.reservation_cancelled, Toast.LENGTH_SHORT).show()
                get<EconomicHubNavigator>().navigateTo1302()
            }
        }
        viewModel.refresh()
    }
}
