/*
 * Shows a dialog with details of the user's wallet access card: a header with the user's first
 * name and today's date, the user's photo, a card panel whose color and state text follow the card
 * state, and a bottom sheet of options. onViewCreated wires these pieces in order: it draws the
 * header and photo, binds the card panel, then builds the options sheet once and reuses it. The
 * view model's cardStateSource drives the panel's color and state text and whether the open-wallet
 * option is visible, and its revoking flag expands or collapses the panel's details. Revoking goes
 * through a confirmation dialog to revokeCard, which then waits on
 * SharryAccess.isWalletCardRevoking to close the dialog.
 */
package com.mitanix.component_access.ui.view.fragment

import app.cards.CardSourceHolder
import app.cards.IssuingProgress
import app.cards.WalletCardCommand
import access2.AccessStatusViewModel.AccessState as ServiceState
import access2.hintMessageType
import access2.statusMessageType
import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import reservation3.ItemCategory
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mitanix.baseapp.ui.view.fragment.BaseDialogFragment
import com.mitanix.component_access.ui.viewmodel.WalletCardDialogViewModel
import com.mitanix.library_access.SharryAccess
import app.config.BuildingConfig
import app.databinding.AbstractAccessCardDetailDialogBinding
import app.ui.builders.ViewFactory
import androidx.fragment.app.DialogFragment
import dialogs.DialogConfig
import com.mitanix.swp.R
import mail.SupportMailer
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources.AccessIcons
import resources.ColorIds
import resources.LayoutIds
import app.resources.StringIds
import app.resources.ViewIds
import app.work.DateTimeUtils
import util.ViewUtils

internal class WalletDialogFragment :
    BaseDialogFragment<AbstractAccessCardDetailDialogBinding>(LayoutIds.fragmentWalletDialog),
    WalletDialogContract {

    override val dialogStyle = DialogConfig(DialogFragment.STYLE_NORMAL, R.style.CardDialog)

    override var defaultColorRes: Int = ColorIds.cardDefault

    override var themeColorRes: Int = ColorIds.dialogTheme

    override val viewModel: WalletCardDialogViewModel get() = viewModelLazy.value

    /**
     * Koin resolves the view model with the fragment arguments as its parameter, or with no
     * parameters when there are none; the viewModel property reads this lazy value, so the first
     * read creates it.
     */
    private val viewModelLazy: Lazy<WalletCardDialogViewModel> =
        viewModel { arguments?.let { parametersOf(it) } ?: parametersOf() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before onViewCreated calls the contract's header and image methods.
        bindHost(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read once as a snapshot, so later changes to the signed-in user do not update the
        // header.
        val firstName = viewModel.signInUser.value
        val card = viewModel.cardStateSource.value
        // The title embeds today's date in the medium date style, and the header action forwards
        // to the view model.
        showHeader(
            this,
            firstName,
            null,
            requireContext().getString(
                StringIds.walletHeaderTitle,
                org.joda.time.format.DateTimeFormat.mediumDate().print(DateTime())
            ),
            StringIds.walletHeaderAction
        ) { viewModel.onHeaderActionClicked() }

        // The callback destructures its argument and shows its first component as the image.
        viewModel.loadUserPhoto { (image) ->
            showImage(image)
        }

        bindCardState()

        // Built once for each view; every value of analyticsSender either shows or dismisses this
        // same sheet.
        val bottomSheetDialog = buildCardSheet()
        viewModel.analyticsSender.observe(viewLifecycleOwner) { showOptions ->
            if (showOptions) bottomSheetDialog.show() else bottomSheetDialog.dismiss()
        }

        // While the state is WaitingForCompletion, the open-wallet button and its divider are
        // hidden; any other state shows them. The safe calls skip views the sheet layout lacks.
        viewModel.cardStateSource.observe(viewLifecycleOwner) { state ->
            val visible = state !is IssuingProgress.WaitingForCompletion

            (bottomSheetDialog.findViewById<TextView>(ViewIds.btnOpenWallet))?.let {
                ViewUtils.setVisible(it, visible)
            }

            (bottomSheetDialog.findViewById<View>(ViewIds.dividerOpenWallet))?.let {
                ViewUtils.setVisible(it, visible)
            }
        }
    }

    private fun bindCardState() = with(binding) {
        txtCardId.setTextIsSelectable(true)
        txtCardDescription.setTextIsSelectable(true)

        // Animates the size change when the state content is shown or hidden by the revoking
        // toggle.
        layoutCardStateContent.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        viewModel.cardStateSource.observe(viewLifecycleOwner) { state ->
            val (colorRes, issuingProgress) = if (state is IssuingProgress.WaitingForCompletion)
                ColorIds.cardError to ItemCategory.Failure(
                    ColorIds.cardError,
                    AccessIcons.icCardError,
                    AccessIcons.icWirelessError
                )
            else
                ColorIds.cardDefault to ItemCategory.Default

            showCardState(issuingProgress)

            // Kept in step with the color actually painted on the card.
            defaultColorRes = colorRes
            binding.cardWallet.setCardBackgroundColor(requireContext().getColor(colorRes))
        }
    }

    /**
     * Rebuilds the state section on each card state change; clearing the content first keeps rows
     * from piling up.
     */
    private fun showCardState(errorState: ItemCategory) = with(binding) {
        imgCardStateArrow.let { ViewUtils.show(it) }
        layoutCardStateContent.removeAllViews()

        // A category without an icon sets a null drawable, which clears the wireless image.
        imgWireless.setImageDrawable(
            errorState.iconRes?.let {
                ContextCompat.getDrawable(requireContext(), it)
            }
        )

        // Blocked and Warning are compared as single values, while Failure is matched by type
        // because it carries its own color and icons.
        txtCardState.text = when (errorState) {
            ItemCategory.Blocked -> getString(StringIds.cardStateBlocked)
            ItemCategory.Warning -> getString(StringIds.cardStateWarning)
            is ItemCategory.Failure -> getString(StringIds.cardStateFailure)
            else -> getString(StringIds.cardStateDefault)
        }

        viewModel.cardStateSource.value

        // Produces one row: the last-updated text, stamped with the moment this method runs,
        // paired with its icon.
        mapOf(
            getString(
                StringIds.lastUpdatedAt,
                DateTimeUtils.formatDateTime(DateTime.now())
            ) to AccessIcons.icLastUpdated
        ).forEach { (name, icon) ->
            val item = layoutInflater.inflate(LayoutIds.itemCardState, layoutCardStateContent, false)
            item.findViewById<TextView>(ViewIds.txtCardStateItem).apply {
                text = name
                setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(requireContext(), icon),
                    null,
                    null,
                    null
                )
            }

            layoutCardStateContent.addView(item)
        }

        // revoking works as the expand flag: true shows the content with an up arrow, and false
        // hides it with a down arrow.
        viewModel.revoking.observe(viewLifecycleOwner) { isRevoking ->
            binding.layoutCardStateContent.let {
                ViewUtils.setVisible(it, isRevoking)
            }

            binding.imgCardStateArrow.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    when (isRevoking) {
                        true -> AccessIcons.icArrowUp
                        false -> AccessIcons.icArrowDown
                    }
                )
            )
        }

        // Each tap flips the flag, and the observer above turns that into the visibility and arrow
        // change.
        layoutCardStateHeader.setOnClickListener { viewModel.revoking.value = !viewModel.revoking.value!! }
    }

    private fun buildCardSheet(): BottomSheetDialog {
        // Inflated with no parent; the bottom sheet created next holds it.
        val contentView = layoutInflater.inflate(LayoutIds.sheetWalletCardOptions, null)

        val bottomSheetDialog = ViewFactory.createBottomSheet(
            this,
            contentView
        )

        (bottomSheetDialog.findViewById<TextView>(ViewIds.btnOpenWallet))?.setOnClickListener {
            // Every option first records the interaction with the view model.
            viewModel.recordInteraction()
            with(viewModel) {
                // Asks SharryAccess to show the wallet card, using the view model's
                // accessCardProvider.
                SharryAccess.performAccessWalletAction(
                    accessCardProvider,
                    WalletCardCommand.ShowWalletCardCommand
                )
            }
        }

        (bottomSheetDialog.findViewById<TextView>(ViewIds.btnContactSupport))?.setOnClickListener {
            viewModel.recordInteraction()

            // The email body joins the user line (full name and email), the status and hint
            // messages of the access message, and a location-services line derived from
            // cardStateLiveData.
            val signInUser = viewModel.signInUser.value?.let { "${it.fullName} <${it.email}>\n" }
            val accessMessage = viewModel.accessMessage.value?.statusMessageType()?.message
            val s = viewModel.accessMessage.value
                ?.hintMessageType()
                ?.message

            val cardStateLiveData = viewModel.cardStateLiveData.value
            // A null value is reported the same way as OFF.
            val s2 = when (cardStateLiveData) {
                null -> "not set correctly"
                ServiceState.ON -> "set correctly"
                ServiceState.OFF -> "not set correctly"
                ServiceState.NOT_SUPPORTED -> "BLE is not supported or used"
            }

            // The recipient and subject come from string resources, and the subject includes the
            // building name from BuildingConfig.
            SupportMailer.sendEmail(
                requireActivity(),
                getString(StringIds.supportEmailAddress),
                getString(StringIds.supportEmailSubject, BuildingConfig.buildingName2),
                signInUser + accessMessage + "\n" + s + "\nLocation services: $s2"
            )
        }

        (bottomSheetDialog.findViewById<TextView>(ViewIds.btnRevokeCard))?.setOnClickListener {
            viewModel.recordInteraction()
            // Each button is a Triple of label, icon and action: confirm runs revokeCard and
            // cancel does nothing.
            ViewFactory.showConfirmationDialog(
                requireActivity(),
                getString(StringIds.revokeCardTitle),
                null,
                true,
                -111,
                Triple(
                    getString(StringIds.revokeCardConfirm),
                    AccessIcons.icRevoke
                ) { revokeCard() },
                Triple(
                    getString(StringIds.revokeCardCancel),
                    AccessIcons.icCancel
                ) {}
            ).show()
        }

        return bottomSheetDialog
    }

    private fun revokeCard() {
        // The view model call comes first, then a short toast tells the user that revoking has
        // started.
        this.viewModel.openWallet()
        Toast.makeText(
            context ?: app.core.AppContext.context(),
            StringIds.revokingCard,
            Toast.LENGTH_SHORT
        ).show()

        // The dialog closes itself once the revoking state becomes ThirdCardSource; any other
        // state leaves it open.
        SharryAccess.isWalletCardRevoking.observe(viewLifecycleOwner) { revokingState ->
            if (revokingState is CardSourceHolder.ThirdCardSource) {
                this.dismiss()
            }
        }
    }
}
