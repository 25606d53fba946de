/*
 * Shows a reservation that was just made or changed. The title depends on reservationEdit, and the
 * product name and time come from the view model. Finish calls navigateTo1302.
 */
package com.mitanix.feature_reservation.ui.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mitanix.feature_reservation.ui.viewmodel.ReservationSuccessViewModel
import com.mitanix.swp.R
import economichub.EconomicHubNavigator
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The reservation just made (code 1304) or changed (1306); Finish opens My reservations. */
class ReservationSuccessFragment : Fragment(R.layout.fragment_reservation_success) {

    /**
     * requireArguments makes the arguments mandatory: opening the fragment without them throws an
     * IllegalStateException when the view model is first created.
     */
    private val viewModel: ReservationSuccessViewModel by viewModel { parametersOf(requireArguments()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // reservation_changed_title is used only for an edit, and reservation_success_title
        // otherwise.
        view.findViewById<TextView>(R.id.txtSuccessTitle)
            .setText(if (viewModel.reservationEdit) R.string.reservation_changed_title else R.string.reservation_success_title)
        view.findViewById<TextView>(R.id.txtProductName).text = viewModel.reservationItem.productName
        view.findViewById<TextView>(R.id.txtTime).text = viewModel.time
        view.findViewById<Button>(R.id.btnFinish).setOnClickListener { get<EconomicHubNavigator>().navigateTo1302() }
    }
}
