/*
 * Shows the product's prompt and prefills the answer on first creation. The typed text is sent to
 * the view model's reserve. A reserved result is encoded and opens the edit screen when an
 * existing reservation is being edited, or the reservation item screen otherwise.
 */
package com.mitanix.feature_reservation.ui.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mitanix.feature_reservation.ui.viewmodel.AdditionalInfoViewModel
import com.mitanix.swp.R
import economichub.EconomicHubNavigator
import mapping.ReservationItemDecoder
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** What the product asks of the one who reserves it (code 1307), then the reservation; a refusal shows above the button. */
class AdditionalInfoFragment : Fragment(R.layout.fragment_additional_info) {

    /**
     * The fragment's arguments Bundle, when present, is handed to the view model through Koin;
     * without arguments, no parameters are passed.
     */
    private val viewModel: AdditionalInfoViewModel by viewModel { arguments?.let { parametersOf(it) } ?: parametersOf() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val text = view.findViewById<EditText>(R.id.editAdditionalInfo)
        view.findViewById<TextView>(R.id.txtPrompt).text = viewModel.prompt
        // The text is prefilled only on first creation; after a restore, the EditText keeps what
        // the user had typed instead of the view model's text.
        if (savedInstanceState == null) text.setText(viewModel.text)
        view.findViewById<Button>(R.id.btnReserve).apply {
            // When editing, the button reads as a save instead of a new reservation.
            if (viewModel.editing) setText(R.string.reservation_save)
            setOnClickListener { viewModel.reserve(text.text.toString()) }
        }
        viewModel.error.observe(viewLifecycleOwner) { showText(view.findViewById(R.id.txtError), it) }
        viewModel.reserved.observe(viewLifecycleOwner) { reservation ->
            reservation ?: return@observe
            // The value is cleared at once so navigation runs once per reservation, not again when
            // the observer is attached anew on returning to this screen.
            viewModel.reserved.value = null
            val json = ReservationItemDecoder.encode(reservation)
            // The encoded reservation goes to the edit screen when editing and to the item screen
            // otherwise; the two calls pass different Boolean flags.
            if (viewModel.editing) get<EconomicHubNavigator>().navigateToReservationEdit1306(json, true)
            else get<EconomicHubNavigator>().navigateToReservationItem1304(json, false)
        }
    }
}
