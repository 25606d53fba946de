/*
 * Shows the virtual card dialog from VirtualCardDialogViewModel, which is built from the
 * fragment's arguments. The card-state source drives the header and the coloured state line with
 * one row per card. It also decides whether the options sheet offers activation. The photo is
 * loaded once. The sheet is built once and its three buttons are wired once; each first dismisses
 * the sheet, and revoking needs a confirmation dialog.
 */
package com.mitanix.component_access.ui.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.cards.CardIssuingState
import app.cards.CardStatus
import app.config.BuildingConfig
import app.databinding.AbstractAccessCardDetailDialogBinding
import app.resources.AccessIcons
import app.resources.StringIds
import app.resources.ViewIds
import app.ui.builders.ViewFactory
import com.mitanix.baseapp.ui.view.fragment.BaseDialogFragment
import com.mitanix.component_access.ui.viewmodel.VirtualCardDialogViewModel
import com.mitanix.swp.R
import dates.toDateTimeOrNull
import dates.toDisplayDate
import dialogs.DialogConfig
import mail.SupportMailer
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.ColorIds
import resources.LayoutIds
import util.ViewUtils

/**
 * The virtual card's dialog (the access card's tap, code 75, and the step after issuing, 59): the
 * holder, the card number and state with its cards, and an options sheet to activate an inactive
 * card, write to support or revoke the card from this phone.
 */
class VirtualCardDialogFragment :
    BaseDialogFragment<AbstractAccessCardDetailDialogBinding>(LayoutIds.fragmentWalletDialog) {

    override val viewModel: VirtualCardDialogViewModel by viewModel { parametersOf(requireArguments()) }
    override val dialogConfig = DialogConfig(DialogFragment.STYLE_NORMAL, R.style.CardDialog)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One sheet is inflated per view, so the observer below only changes its button's text and
        // visibility, while the click listeners are set once.
        val sheet = ViewFactory.createBottomSheet(this, layoutInflater.inflate(LayoutIds.sheetWalletCardOptions, null))
        viewModel.getCardStateSource().observe(viewLifecycleOwner) { state ->
            val badge = state.badgeData
            // The card number line is null when the badge has none, and the creation date falls
            // back to now when createdAt is absent or gives no date.
            showCardDialog(this, viewModel.getSignInUser().value, badge?.cardNumber?.let { getString(StringIds.cardId, it) },
                getString(StringIds.cardCreatedAt, (badge?.createdAt?.toDateTimeOrNull() ?: DateTime.now()).toDisplayDate()),
                StringIds.txt_virtual_card) { sheet.show() }
            showCardState(state)
            sheet.findViewById<TextView>(ViewIds.btnOpenWallet)?.let {
                it.setText(StringIds.activateCardAction)
                // Activation is offered only for an inactive or partially inactive card; any other
                // state hides it.
                ViewUtils.setVisible(it, state is CardIssuingState.CardInactive || state is CardIssuingState.CardPartiallyInactive)
            }
        }
        // The callback's argument is destructured, keeping its first component as the image.
        viewModel.loadUserPhoto { (image) -> showImage(image) }
        sheet.findViewById<TextView>(ViewIds.btnOpenWallet)?.setOnClickListener {
            sheet.dismiss()
            viewModel.openCard()
        }
        sheet.findViewById<TextView>(ViewIds.btnContactSupport)?.setOnClickListener {
            sheet.dismiss()
            val user = viewModel.getSignInUser().value
            // The mail body carries the signed-in user's name and address and the dialog's textOne
            // text; a user not yet loaded shows as null in both places.
            SupportMailer.sendEmail(requireActivity(), getString(StringIds.supportEmailAddress),
                getString(StringIds.supportEmailSubject, BuildingConfig.buildingName2),
                "${user?.fullName} <${user?.email}>\n${binding.textOne.text}")
        }
        sheet.findViewById<TextView>(ViewIds.btnRevokeCard)?.setOnClickListener {
            sheet.dismiss()
            // Confirming revokes through revokeCard; the cancel choice runs an empty action.
            ViewFactory.showConfirmationDialog(requireActivity(), getString(StringIds.revokeCardTitle), null, true, -111,
                Triple(getString(StringIds.revokeCardConfirm), AccessIcons.icRevoke) { revokeCard() },
                Triple(getString(StringIds.revokeCardCancel), AccessIcons.icCancel) {}).show()
        }
    }

    /** The card's state line, its colour and one row per card of the badge (number, door group). */
    private fun showCardState(state: CardIssuingState) = with(binding) {
        // Example: CardMissingRole gets the warning colour and text, like a partially inactive
        // card; every state not named here falls to the active colour and text.
        val (colorRes, textRes) = when (state) {
            is CardIssuingState.CardInactive -> ColorIds.cardInactive to StringIds.cardStateInactive
            is CardIssuingState.CardPartiallyInactive, is CardIssuingState.CardMissingRole -> ColorIds.cardWarning to StringIds.cardStateWarning
            else -> ColorIds.cardDefault to StringIds.cardStateActive
        }
        txtCardState.setText(textRes)
        applyCardColor(colorRes)
        cardTop.setCardBackgroundColor(requireContext().getColor(colorRes))
        // Rows are cleared first, since the observer runs on each state change and would otherwise
        // stack duplicates.
        layoutCardStateContent.removeAllViews()
        state.badgeData?.cards.orEmpty().forEach { card ->
            val row = layoutInflater.inflate(LayoutIds.itemCardState, layoutCardStateContent, false)
            row.findViewById<TextView>(ViewIds.txtCardState).apply {
                text = getString(StringIds.cardEntry, card.cardNumber, card.destinationId)
                // Any card status other than active gets the blocked icon.
                val icon = if (card.state == CardStatus.active) AccessIcons.icCardActive else AccessIcons.icCardBlocked
                setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), icon), null, null, null)
            }
            layoutCardStateContent.addView(row)
        }
    }

    /** Revokes the card (its badge on the server and the card on this phone); the access card shows the revoke. */
    private fun revokeCard() {
        viewModel.openWalletCard()
        Toast.makeText(requireContext(), StringIds.revokingCard, Toast.LENGTH_SHORT).show()
        dismiss()
    }
}
