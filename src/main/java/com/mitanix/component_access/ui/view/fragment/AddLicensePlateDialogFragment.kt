/*
 * Lets the user browse, add, switch and remove licence plates through ParkingViewModel. The
 * plate-list observer picks the plate on the card and makes it the view model's selection. The
 * card tap and the two action buttons then act on that selection. The action buttons follow
 * pendingEvents and are hidden again on each list change.
 */
package com.mitanix.component_access.ui.view.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.databinding.AbstractAddLicensePlateDialogBinding
import com.mitanix.baseapp.ui.view.fragment.BaseDialogFragment
import com.mitanix.component_access.ui.viewmodel.ParkingViewModel
import com.mitanix.swp.R
import dialogs.DialogConfig
import entity.LicensePlate
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The user's licence plates (codes 62 and 1805; arguments licensePlate or licensePlateId, the one
 * to show first, and preselectActive): the plate on the card (a tap shows the next one) is made
 * the one in use or removed; a new plate is added below. The back end's refusals show as messages.
 */
class AddLicensePlateDialogFragment : BaseDialogFragment<AbstractAddLicensePlateDialogBinding>(R.layout.add_license_plate_dialog_fragment) {

    /**
     * The id comes from the licensePlateId string if it is set, else from the serialized
     * LicensePlate; with neither, the view model gets null.
     */
    override val viewModel: ParkingViewModel by viewModel {
        parametersOf(arguments?.getString("licensePlateId") ?: (arguments?.getSerializable("licensePlate") as LicensePlate?)?.id)
    }

    override val dialogConfig = DialogConfig(DialogFragment.STYLE_NORMAL, R.style.CardDialog)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.setNavigationOnClickListener { dismiss() }
            switchToggle.isChecked = arguments?.getBoolean("preselectActive") == true
            viewModel.pendingEvents.observe(viewLifecycleOwner) { showActions(it == true) }
            // The plate shown is the preselected one if it is still in the list, else the current
            // selection, else the first; an empty or null list shows none and hides the card.
            viewModel.licensePlates.observe(viewLifecycleOwner) { plates ->
                val shown = plates?.firstOrNull { it.id == viewModel.preselectedLicensePlateId }
                    ?: plates?.firstOrNull { it.id == viewModel.selectedLicensePlate?.id } ?: plates?.firstOrNull()
                // Cleared after its first use, so later list updates keep the user's selection.
                viewModel.preselectedLicensePlateId = null
                textOne.text = if (plates.isNullOrEmpty()) getString(R.string.license_plates_none) else plates.joinToString("\n") { it.label() }
                cardView.isVisible = shown != null
                showActions(false)
                if (shown != null) viewModel.selectLicensePlate(shown)
                textTwo.text = shown?.licensePlate
                cardView.setOnClickListener {
                    // Cycles the selection: with three plates and the third selected, (2 + 1) % 3
                    // wraps to the first; a selection not in the list gives index -1, so -1 + 1
                    // picks the first.
                    val next = plates!![(plates.indexOf(viewModel.selectedLicensePlate) + 1) % plates.size]
                    viewModel.selectLicensePlate(next)
                    textTwo.text = next.licensePlate
                }
            }
            buttonTwo.setOnClickListener { viewModel.editLicensePlate() }
            buttonThree.setOnClickListener { viewModel.deleteLicensePlate() }
            buttonOne.setOnClickListener {
                viewModel.addLicensePlate(inputEdit.text.toString(), switchToggle.isChecked) { inputEdit.text = null }
            }
        }
    }

    private fun showActions(shown: Boolean) {
        // The set-in-use button is hidden for a plate already in use.
        binding.buttonTwo.isVisible = shown && viewModel.selectedLicensePlate?.active != true
        binding.buttonThree.isVisible = shown
    }

    private fun LicensePlate.label() = if (active == true) getString(R.string.license_plate_default, licensePlate) else licensePlate.orEmpty()
}
