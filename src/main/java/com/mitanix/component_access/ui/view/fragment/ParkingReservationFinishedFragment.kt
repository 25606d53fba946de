/*
 * Fills the finished screen straight from its argument bundle, taking no data from the view model.
 * The view model only handles adding a plate, and the navigator taken from Koin leads on to the
 * reservation list.
 */
package com.mitanix.component_access.ui.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import app.databinding.ParkingReservationFinishedFragmentBindingImpl
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.component_access.ui.viewmodel.ParkingReservationFinishedViewModel
import com.mitanix.feature_reservation.ui.view.showText
import com.mitanix.swp.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import parkings.ParkingsNavigator

/** The parking reservation just made (code 1803, its arguments spot, days and licensePlate); without a plate it offers to add one. */
class ParkingReservationFinishedFragment : BaseFragment<ParkingReservationFinishedFragmentBindingImpl>(R.layout.parking_reservation_finished_fragment) {

    override val viewModel: ParkingReservationFinishedViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the fragment was opened without arguments, so this screen
        // can't be shown without them.
        val arguments = requireArguments()
        view.findViewById<TextView>(R.id.txtSpot).text = arguments.getString("spot")
        view.findViewById<TextView>(R.id.txtDays).text = arguments.getString("days")
        val plate = arguments.getString("licensePlate")
        showText(view.findViewById(R.id.txtLicensePlate), plate?.let { getString(R.string.parking_license_plate, it) })
        view.findViewById<Button>(R.id.btnAddLicensePlate).apply {
            // The add button shows exactly when the licensePlate argument is missing, which is
            // also when the plate line gets null.
            isVisible = plate == null
            setOnClickListener { viewModel.addLicensePlate() }
        }
        view.findViewById<Button>(R.id.btnMyParking).setOnClickListener { get<ParkingsNavigator>().navigateTo1802() }
    }
}
