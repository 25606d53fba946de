/*
 * Lets the user choose between an access badge and a plastic badge with a radio group, then
 * confirms the choice through the view model. Three view-model streams set up the dialog: the card
 * state preselects a radio button, the card list shows or hides the first option, and settingsFlag
 * shows or hides the second. User changes flow back through onBadgeTypeChanged into
 * selectedCardType. selectBadgeById mutes that path so that state pushed from the view model is
 * not echoed back as a user choice.
 */
package com.mitanix.component_access.ui.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import dialogs.DialogConfig
import app.cards.CardStatus
import com.mitanix.baseapp.ui.view.fragment.BaseDialogFragment
import com.mitanix.component_access.ui.viewmodel.SingleBadgeViewModel
import app.databinding.AbstractSingleBadgeDialogBinding
import access2.CardTarget.Option.Destination
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.LayoutIds
import androidx.fragment.app.DialogFragment
import com.mitanix.swp.R
import extensions.setVisible

class SingleBadgeDialogFragment :
    BaseDialogFragment<AbstractSingleBadgeDialogBinding>(LayoutIds.SINGLE_BADGE_DIALOG) {

    override val viewModel: SingleBadgeViewModel by viewModel(
        parameters = { arguments?.let { parametersOf(it) } ?: parametersOf() }
    )

    override val dialogConfig = DialogConfig(DialogFragment.STYLE_NORMAL, R.style.CardDialog)

    /**
     * This is kept in a field so that selectBadgeById can detach and reattach the same instance.
     */
    private val checkedChangeListener =
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            onBadgeTypeChanged(checkedId)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        observeViewModel()
    }

    /**
     * Attach click listeners for dialog navigation and actions.
     */
    private fun bindListeners() = with(binding) {
        toolbar.setNavigationOnClickListener { onBackClicked(it) }
        buttonOne.setOnClickListener { onCancelClicked(it) }
        buttonTwo.setOnClickListener { onConfirmClicked(it) }

        radioGroup.setOnCheckedChangeListener(checkedChangeListener)
    }

    /**
     * Observe ViewModel LiveData for the card state, the card list and the plastic badge flag.
     */
    private fun observeViewModel() = with(viewModel) {

        cardStateLiveData.observe(viewLifecycleOwner) { cardState ->
            when (cardState) {
                // Only active and inactive preselect an option; any other status leaves the
                // group's checked state unchanged.
                CardStatus.active -> selectBadgeById(binding.radioOne.id)
                CardStatus.inactive -> selectBadgeById(binding.radioTwo.id)
                else -> {}
            }
        }

        // A null or empty list hides the access option, and any non-empty list shows it.
        cardListLiveData.observe(viewLifecycleOwner) { cards ->
            binding.radioOne.setVisible(cards?.isNotEmpty() == true)
        }

        // The flag is expected to be non-null; true shows the plastic option and false hides it.
        settingsFlag.observe(viewLifecycleOwner) { enabled ->
            binding.radioTwo.setVisible(enabled!!)
        }
    }

    /**
     * Select the badge type radio option by its view id without triggering the listener.
     */
    private fun selectBadgeById(radioButtonViewId: Int) = with(binding.radioGroup) {
        // Without removing the listener first, check would fire onBadgeTypeChanged and write the
        // preselected value into selectedCardType as if the user had chosen it.
        setOnCheckedChangeListener(null)
        check(radioButtonViewId)
        setOnCheckedChangeListener(checkedChangeListener)
    }

    /**
     * Any other id is ignored, including the -1 that RadioGroup reports when its selection is
     * cleared.
     */
    private fun onBadgeTypeChanged(checkedId: Int) = when (checkedId) {
        binding.radioOne.id -> viewModel.selectedCardType.setValue(Destination.ACCESS)
        binding.radioTwo.id -> viewModel.selectedCardType.setValue(Destination.PLASTIC)
        else -> {}
    }

    private fun onBackClicked(view: View) {
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        // dismiss is passed as the callback, so the dialog stays open until the view model invokes
        // it; back and cancel close without updating.
        viewModel.updateSelectedCard { dismiss() }
    }
}
