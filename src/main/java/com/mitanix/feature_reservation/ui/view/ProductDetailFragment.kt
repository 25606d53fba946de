/*
 * Draws a product's screen from ProductDetailViewModel: name, description, the current day, that
 * day's frames as buttons, and the picked range. Taps go back to the view model: a frame button
 * selects that frame, the day buttons move one day, and the reserve button calls reserve. Two
 * one-shot outputs lead elsewhere: additionalInfoAsked calls navigateTo1307, and reserved is
 * encoded to JSON and opens the success screen for a new or a changed reservation. Each is cleared
 * as soon as it is seen, so a recreated view does not navigate twice. refresh is called once all
 * observers are in place.
 */
package com.mitanix.feature_reservation.ui.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.work.DateTimeUtils
import com.mitanix.feature_reservation.ui.viewmodel.ProductDetailViewModel
import com.mitanix.swp.R
import economichub.EconomicHubNavigator
import mapping.ReservationItemDecoder
import org.joda.time.DateTime
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import reservations.reservationTime

/**
 * A product (codes 1300 and 26; 1305 with the reservation being changed): its description, the
 * frames of a day to pick from, and the reservation of the picked time; a refusal shows under
 * the frames.
 */
class ProductDetailFragment : Fragment(R.layout.fragment_product_detail) {

    /**
     * When the fragment has arguments, they become the view model's parameters; otherwise the view
     * model is built with no parameters.
     */
    private val viewModel: ProductDetailViewModel by viewModel { arguments?.let { parametersOf(it) } ?: parametersOf() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val frameList = view.findViewById<LinearLayout>(R.id.frameList)
        val reserve = view.findViewById<Button>(R.id.btnReserve)
        viewModel.product.observe(viewLifecycleOwner) { product ->
            view.findViewById<TextView>(R.id.txtProductName).text = product?.name
            // Additional info is checked first. A product that asks for it shows
            // reservation_continue even while editing, because reserve then only opens the
            // additional info screen.
            reserve.setText(when {
                product?.additionalInfo != null -> R.string.reservation_continue
                viewModel.editing -> R.string.reservation_save
                else -> R.string.reservation_reserve
            })
        }
        viewModel.description.observe(viewLifecycleOwner) { showText(view.findViewById(R.id.txtProductDescription), it) }
        viewModel.day.observe(viewLifecycleOwner) { view.findViewById<TextView>(R.id.txtDay).text = DateTimeUtils.formatDate(it) }
        viewModel.frames.observe(viewLifecycleOwner) { frames ->
            frameList.removeAllViews()
            // When there are no frames (null or empty), a single text line says so, and the loop
            // below adds nothing.
            if (frames.isNullOrEmpty()) frameList.addView(TextView(requireContext()).apply { setText(R.string.reservation_no_frames) })
            frames.orEmpty().forEach { frame ->
                frameList.addView(Button(requireContext()).apply {
                    text = reservationTime(frame.dateStart, frame.dateEnd)
                    // The buttons are rebuilt on every frames update, so selectable is asked again
                    // for each frame every time.
                    isEnabled = viewModel.selectable(frame)
                    setOnClickListener { viewModel.select(frame) }
                })
            }
        }
        // With frames A and then B picked, the text runs from A's dateStart to B's dateEnd; with
        // one frame it is that frame's own range; an empty selection hides the line.
        viewModel.selection.observe(viewLifecycleOwner) { picked ->
            showText(view.findViewById(R.id.txtSelection), picked.takeIf { it.isNotEmpty() }
                ?.let { getString(R.string.reservation_chosen, reservationTime(it.first().dateStart, it.last().dateEnd)) })
        }
        viewModel.error.observe(viewLifecycleOwner) { showText(view.findViewById(R.id.txtError), it) }
        // showDay also clears the selection and reloads the frames, so nothing picked on the old
        // day carries over.
        view.findViewById<Button>(R.id.btnPreviousDay).setOnClickListener { viewModel.showDay(viewModel.day.value!!.minusDays(1)) }
        view.findViewById<Button>(R.id.btnNextDay).setOnClickListener { viewModel.showDay(viewModel.day.value!!.plusDays(1)) }
        reserve.setOnClickListener { viewModel.reserve() }
        viewModel.additionalInfoAsked.observe(viewLifecycleOwner) { asked ->
            if (asked) {
                viewModel.additionalInfoAsked.value = false
                get<EconomicHubNavigator>().navigateTo1307()
            }
        }
        // Null values are ignored, including the null written just below to consume the event.
        viewModel.reserved.observe(viewLifecycleOwner) { reservation ->
            reservation ?: return@observe
            viewModel.reserved.value = null
            val json = ReservationItemDecoder.encode(reservation)
            // The second argument is true only while an existing reservation is being changed.
            if (viewModel.editing) get<EconomicHubNavigator>().navigateToReservationEdit1306(json, true)
            else get<EconomicHubNavigator>().navigateToReservationItem1304(json, false)
        }
        viewModel.refresh()
    }
}
