/*
 * Binds ParkingReservationViewModel's first and last day, spot, bookable count, plate and error to
 * views, and turns button taps into calls on it. The day buttons shift each end of the range by
 * one step either way. A reservation's outcome comes back through the reserved value, which this
 * screen consumes once to open the finished screen.
 */
package com.mitanix.component_access.ui.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import app.databinding.ParkingReservationFragmentBindingImpl
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.component_access.ui.viewmodel.ParkingReservationViewModel
import com.mitanix.feature_reservation.ui.view.showText
import com.mitanix.swp.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** A parking spot for days of the user's choosing (code 1801), with her plate in use; the reservation made opens the finished screen (1803). */
class ParkingReservationFragment : BaseFragment<ParkingReservationFragmentBindingImpl>(R.layout.parking_reservation_fragment) {

    /**
     * The fragment's arguments, when present, go to the view model as its one parameter; otherwise
     * it is created with no parameters.
     */
    override val viewModel: ParkingReservationViewModel by viewModel { arguments?.let { parametersOf(it) } ?: parametersOf() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.firstDay.observe(viewLifecycleOwner) { view.findViewById<TextView>(R.id.txtFirstDay).text = getString(R.string.parking_first_day, it.toString()) }
        viewModel.lastDay.observe(viewLifecycleOwner) { view.findViewById<TextView>(R.id.txtLastDay).text = getString(R.string.parking_last_day, it.toString()) }
        view.findViewById<Button>(R.id.btnFirstDayEarlier).setOnClickListener { viewModel.moveFirstDay(-1) }
        view.findViewById<Button>(R.id.btnFirstDayLater).setOnClickListener { viewModel.moveFirstDay(1) }
        view.findViewById<Button>(R.id.btnLastDayEarlier).setOnClickListener { viewModel.moveLastDay(-1) }
        view.findViewById<Button>(R.id.btnLastDayLater).setOnClickListener { viewModel.moveLastDay(1) }
        // A null spot means none is free, shown as the no-free-spot text instead of a name.
        viewModel.spot.observe(viewLifecycleOwner) { spot ->
            view.findViewById<TextView>(R.id.txtSpot).text = spot?.let(ParkingReservationViewModel::spotName) ?: getString(R.string.parking_no_free_spot)
        }
        viewModel.bookableSpots.observe(viewLifecycleOwner) { showText(view.findViewById(R.id.txtBookable), it?.let { count -> getString(R.string.parking_bookable, count) }) }
        val addPlate = view.findViewById<Button>(R.id.btnAddLicensePlate)
        addPlate.setOnClickListener { viewModel.addLicensePlate() }
        // The add-plate button shows only while the view model has no plate.
        viewModel.licensePlate.observe(viewLifecycleOwner) { plate ->
            showText(view.findViewById(R.id.txtLicensePlate), plate?.let { getString(R.string.parking_license_plate, it) })
            addPlate.isVisible = plate == null
        }
        viewModel.error.observe(viewLifecycleOwner) { showText(view.findViewById(R.id.txtError), it) }
        view.findViewById<Button>(R.id.btnReserve).setOnClickListener { viewModel.reserve() }
        // The summary is cleared before navigating, so the observer's next call, triggered by this
        // null or by a new view observing again after coming back, returns early instead of
        // opening the finished screen twice.
        viewModel.reserved.observe(viewLifecycleOwner) { summary ->
            summary ?: return@observe
            viewModel.reserved.value = null
            // Opens the finished screen through the dashboard navigator by its code, passing the
            // summary as its data.
            get<app.navigation.DashboardNavigator>().navigateTo(FINISHED, summary)
        }
    }

    private companion object {
        /** The finished screen's code (ParkingsNavigator.navigateTo1803, here with the reservation's summary). */
        const val FINISHED = 1803
    }
}
