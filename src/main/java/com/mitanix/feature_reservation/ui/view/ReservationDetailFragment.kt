package com.mitanix.feature_reservation.ui.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mitanix.swp.R
import detail.ReservationDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** A reservation tapped in My reservations (code 1308) or on the dashboard (28): product and time; it opens to be changed or cancelled (1309). */
class ReservationDetailFragment : Fragment(R.layout.fragment_reservation_detail) {

    private val viewModel: ReservationDetailViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once when the view is made, so these fields do not follow later changes. A null
        // reservation leaves the name empty.
        view.findViewById<TextView>(R.id.txtProductName).text = viewModel.reservation?.productName
        view.findViewById<TextView>(R.id.txtTime).text = viewModel.time
        // The view model opens the reservation to be changed or cancelled.
        view.findViewById<Button>(R.id.btnEdit).setOnClickListener { viewModel.edit() }
    }
}
