/*
 * Shows a dialog describing the signed-in user's access card, using badge data, role names and
 * user state from a Koin-injected view model. The header shows the card number and a date, and a
 * status section below is colored by card state and lists the creation date and each card. The
 * status section expands and collapses through the view model's processingState, which a tap on
 * its header toggles. A bottom sheet of actions follows showActionSheet. Its share action sends
 * text, and its report-lost action confirms first, then asks the view model to mark the card lost
 * with a callback that dismisses this fragment.
 */
package com.mitanix.component_access.ui.view.fragment

import analytics.AnalyticsLogger
import androidx.fragment.app.DialogFragment
import dialogs.DialogConfig
import com.mitanix.swp.R
import android.animation.LayoutTransition
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.ui.builders.createActivityDialog
import app.ui.builders.ViewFactory.createBottomSheet
import app.cards.CardStatus
import reservation3.ItemCategory
import colors.resolveColor
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.ui.view.fragment.BaseDialogFragment
import com.mitanix.component_access.ui.viewmodel.PlasticCardDialogViewModel
import com.mitanix.component_access.ui.viewmodel.AccessAwareViewModel
import app.config.BuildingConfig
import app.databinding.AbstractAccessCardDetailDialogBinding
import dates.toDateTimeOrNull
import dates.toDisplayDate
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources.AccessIcons
import resources.ColorIds
import resources.LayoutIds
import app.resources.StringIds
import app.resources.ViewIds
import sharing.shareText
import extensions.hide as gone
import extensions.hide
import extensions.setVisible as visibleIf

class PlasticCardDialogFragment : BaseDialogFragment<AbstractAccessCardDetailDialogBinding>(LayoutIds.dialogPlasticCard), AccessAwareViewModel {
    /**
     * The fragment's arguments bundle is handed to the view model as its Koin parameter when
     * present; otherwise it gets empty parameters.
     */
    override val viewModel: PlasticCardDialogViewModel by viewModel {
        arguments?.let { parametersOf(it) } ?: parametersOf()
    }
    override val dialogConfig = DialogConfig(DialogFragment.STYLE_NORMAL, R.style.CardDialog)
    override val textColorRes = ColorIds.cardDefault
    /**
     * Used in showErrorState as the text color and icon tint of every status row, while
     * textColorRes is the card background for the active case.
     */
    override val cardBackgroundRes = ColorIds.cardStateText
    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseDialogFragment>.onCreate(savedInstanceState)
        observeLifecycle(this)
    }
    override fun showMessage(messageRes: Int) {
        // Delegates to the AccessAwareViewModel interface's implementation instead of the base
        // fragment's.
        super<AccessAwareViewModel>.showMessage(messageRes)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user: User? = viewModel.signInUser.value
        val cardId = viewModel.badgeData?.cardNumber?.let { requireContext().getString(StringIds.cardId, it) }
        // The date falls back from updatedAt to createdAt to the current time, taking the first
        // that parses, and is printed in medium date style.
        val validUntilStr = requireContext().getString(
                StringIds.cardUpdatedAt,
                org.joda.time.format.DateTimeFormat.mediumDate().print(
                        viewModel.badgeData?.updatedAt?.toDateTimeOrNull() ?: viewModel.badgeData?.createdAt?.toDateTimeOrNull() ?: DateTime()
                )
        )
        // The lambda that starts view model observation is passed to showCardDialog, which decides
        // when it runs.
        showCardDialog(this, user, cardId, validUntilStr, StringIds.cardTitle) {
            viewModel.startObserving()
        }
        viewModel.loadUserPhoto { (image) ->
            showImage(image)
        }
        this.bindCardStatus()
        // The sheet is built once per view and reused; the observer only shows or dismisses that
        // same instance.
        val actionSheet = createActionSheet()
        viewModel.showActionSheet.observe(viewLifecycleOwner) { shouldShow ->
            if (shouldShow) actionSheet.show() else actionSheet.dismiss()
        }
    }
    private fun bindCardStatus() {
        val bindingNotNull = binding
        bindingNotNull.txtCardId.gone()
        bindingNotNull.txtCardDescription.gone()
        bindingNotNull.layoutCardStateContent.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        // True when no card has a state other than inactive. An empty card list therefore counts
        // as inactive, while null badge data or a null card list gives false.
        val cardIsInactive = viewModel.badgeData?.cards?.none { it.state != CardStatus.inactive } == true
        // With cards [inactive, inactive] the result is the inactive color with Blocked. With
        // [active, inactive], or any cards while hasMatchingDestination is set, it is the warning
        // color with Warning. Otherwise it is the default color with Active.
        val (textColorRes, errorType) = if (cardIsInactive) {
            ColorIds.cardInactive to ItemCategory.Blocked
        }else {
            val hasInactiveCard = viewModel.badgeData?.cards?.any { it.state == CardStatus.inactive } == true
            if (hasInactiveCard || viewModel.hasMatchingDestination) {
                ColorIds.cardWarning to ItemCategory.Warning
            } else {
                this.textColorRes to ItemCategory.Active
            }
        }
        showErrorState(errorType)
        applyCardColor(textColorRes)
        bindingNotNull.cardTop.setCardBackgroundColor(requireContext().getColor(textColorRes))
    }
    private fun showErrorState(errorState: ItemCategory) {
        val bindingNotNull = binding
        bindingNotNull.imgCardStateArrow.hide()
        // Clears earlier rows so that calling this again does not stack duplicate entries.
        bindingNotNull.layoutCardStateContent.removeAllViews()
        bindingNotNull.imgWireless.setImageDrawable(errorState.iconRes?.let { ContextCompat.getDrawable(requireContext(), it) })
        bindingNotNull.textThree.text = when(errorState){
            ItemCategory.Blocked -> getString(StringIds.cardStateInactive)
            ItemCategory.Warning -> getString(StringIds.cardStateWarning)
            else -> getString(StringIds.cardStateActive)
        }
        val badgeData = viewModel.badgeData
        // Keyed by the row text, so two rows with identical text collapse into one. mutableMapOf
        // keeps insertion order, so the date row comes first and the card rows follow.
        val descriptionItems = mutableMapOf<String, Int>()

        // date info
        val replaceDate = badgeData?.createdAt?.toDateTimeOrNull() ?: DateTime.now()
        val replaceDateString = replaceDate.toDisplayDate()
        descriptionItems[getString(StringIds.cardCreatedAt, replaceDateString)] = AccessIcons.icCalendar
        // card info
        badgeData?.cards?.map { card ->
            val roleNames = viewModel.roleNames
            // Each card becomes a text-to-icon pair. toMap then writes these pairs into
            // descriptionItems and does not replace the map. A card whose destination is missing
            // from known role names gets the blocked icon even if it is active; when roleNames is
            // null, only the card state decides.
            getString(StringIds.cardEntry, card.cardNumber, card.destinationId) to
                    when {
                    roleNames != null && !roleNames.contains(card.destinationId) -> AccessIcons.icCardBlocked
                    card.state == CardStatus.active -> AccessIcons.icCardActive
                    else -> AccessIcons.icCardBlocked
                }
        }?.toMap(descriptionItems)
        // fill table now
        descriptionItems.forEach { (line, iconRes) ->
            val item = layoutInflater.inflate(LayoutIds.itemCardState, bindingNotNull.layoutCardStateContent, false)
            val lineView = item.findViewById<TextView>(ViewIds.txtCardState)
            lineView.text = line
            lineView.setTextColor(lineView.context.resolveColor(cardBackgroundRes))
            TextViewCompat.setCompoundDrawableTintList(
                lineView,
                ColorStateList.valueOf(lineView.context.resolveColor(cardBackgroundRes))
            )
            lineView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), iconRes), null, null, null)
            bindingNotNull.layoutCardStateContent.addView(item)
        }
        // True expands the rows and shows the up arrow; false hides them and shows the down arrow.
        // A null value throws because of the non-null assertion.
        viewModel.processingState.observe(viewLifecycleOwner) { shouldShow ->
            binding.layoutCardStateContent.visibleIf(shouldShow!!)
            binding.imgCardStateArrow.setImageDrawable(ContextCompat.getDrawable(requireContext(), if (shouldShow) AccessIcons.icArrowUp else AccessIcons.icArrowDown))
        }
        bindingNotNull.layoutCardStateHeader.setOnClickListener(this::toggleCardStateVisibility)
    }
    private fun toggleCardStateVisibility(view: View) {
        // Flips the current value, so processingState must already hold a value, or this throws.
        viewModel.processingState.setValue(!viewModel.processingState.value!!)
    }
    private fun createActionSheet(): BottomSheetDialog {
        val actionSheetView = layoutInflater.inflate(LayoutIds.sheetCardActions, null)
        return createBottomSheet(this, actionSheetView).apply {
            // A missing button yields null and is simply left without a listener.
            findViewById<TextView>(ViewIds.btnShare).let { shareButton ->
                shareButton?.setOnClickListener(this@PlasticCardDialogFragment::onShareClicked)
            }
            findViewById<TextView>(ViewIds.btnReportLost).let { reportLostButton ->
                reportLostButton?.setOnClickListener(this@PlasticCardDialogFragment::onReportClicked)
            }
        }
    }
    private fun onShareClicked(view: View?) {
        viewModel.trackAction()
        val activity = requireActivity()
        val subject = getString(StringIds.shareSubject)
        // The share body is formatted with the configured building name.
        val content = getString(StringIds.shareContent, BuildingConfig.buildingName2)
        val user = viewModel.signInUser.value
        shareText(activity, subject, content, AnalyticsLogger.forUser(user?.name))
    }
    private fun onReportClicked(view: View?) {
        viewModel.trackAction()
        val activity = requireActivity()
        // Each Triple pairs a button label, its icon and the action run when it is chosen; the
        // cancel action does nothing.
        activity.createActivityDialog(
            getString(StringIds.reportLostTitle),
            null,
            true,
            -111,
            Triple(getString(StringIds.reportLostConfirm), AccessIcons.icConfirm, ResetCardAction(this)),
            Triple(getString(StringIds.reportLostCancel), AccessIcons.icCancel, object : ()->Unit {
                override fun invoke() {
                }
            })
        ).show()
    }
    /**
     * Keeps a reference to the fragment so the confirm button can reach its view model after the
     * dialog closes.
     */
    private class ResetCardAction(fragment: PlasticCardDialogFragment) : ()->Unit {
        val fragment = fragment;

        override fun invoke() {
            fragment.viewModel.markCardAsLost(ResetCardCallback(fragment))
        }
    }
    private class ResetCardCallback(fragment: PlasticCardDialogFragment): ()->Unit {
        val fragment = fragment;

        /**
         * Runs when the view model invokes the callback given to markCardAsLost, closing this card
         * dialog.
         */
        override fun invoke() {
            fragment.dismiss()
        }
    }
}
