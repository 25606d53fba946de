/*
 * Shows one card in this container, chosen from two view-model LiveData streams: license plates
 * and access messages. Each plate emission clears the container and re-subscribes to the messages.
 * Each message list then leads to one of three cards: an error card with up to two action buttons,
 * a card showing one plate, or a request card whose button calls onIssueCardClicked. Each card is
 * inflated and added first, then filled in by a posted runnable. Text and icon tints come from one
 * content color id.
 */
package access.card.ui

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import colors.ColorResolver
import com.google.android.material.card.MaterialCardView
import com.mitanix.component_access.ui.viewmodel.ParkingViewModel
import databinding.ItemAccessCardCreatedBinding
import databinding.ItemAccessCardRequestBinding
import imageloading.CardImageLoader
import reservation3.AccessItem
import reservation3.AccessItemAction
import reservation3.ItemCategory
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.resources.AccessIcons
import resources.ColorIds
import resources.LayoutIds
import app.resources.StringIds
import app.resources.StyleIds
import app.resources.ViewIds
import util.ViewUtils

class AccessCardsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardContainer(context, attrs, defStyleAttr) {

    /**
     * Resolved through Koin, with an empty Bundle passed as the parameter.
     */
    private val viewModel by inject<ParkingViewModel> { parametersOf(bundleOf()) }

    private val textColor = ColorIds.cardContent
    /**
     * Resolved on first use, then shared by the leading and trailing image tints of every bound
     * card.
     */
    private val imageColorTintColorStateList by lazy {
        ColorStateList.valueOf(context.getColor(textColor))
    }

    /**
     * Called only by the request card's issue button; while null, that button does nothing on
     * click.
     */
    var onIssueCardClicked: (() -> Unit)? = null

    /**
     * Holds the accessMessages observer now registered, so the next plate emission can detach it
     * before adding a new one.
     */
    private var accessMessagesObserver: Observer<List<AccessItem>>? = null

    init {
        // Each licensePlates emission clears the container and puts its accessMessage observer in
        // place of the earlier one, so only the latest plates add a card.
        viewModel.licensePlates.observeForever { licensePlates ->
            removeAllViews()
            // Observers added with observeForever are not tied to a lifecycle, so they stay
            // registered until removed here.
            accessMessagesObserver?.let { viewModel.accessMessages.removeObserver(it) }
            // If accessMessages already holds a value, observeForever delivers it at once, so a
            // card can be added during this call.
            viewModel.accessMessages.observeForever(Observer<List<AccessItem>> { accessMessage ->
                val errorMessage = accessMessage.firstOrNull {
                    // Only an error item with this exact string id leads to the error card; other
                    // error items fall through to the plate logic.
                    it.category == ItemCategory.error && it.message == StringIds.parkingAccessError
                }

                if (errorMessage != null) {
                    showErrorMessage(errorMessage)
                } else {
                    // Prefers a plate that is not explicitly marked as unselected
                    val firstLicensePlate =
                        licensePlates?.minByOrNull { it.active == false }?.licensePlate

                    // minByOrNull ranks false before true, and ties keep the earliest plate. For
                    // [A with active null, B with active true], A wins. A null or empty list gives
                    // null, which leads to the request card.
                    if (firstLicensePlate != null) {
                        // Inflated with attachToRoot false, so the card is only added to this
                        // container by the addView that follows.
                        val card =
                            DataBindingUtil.inflate<ViewDataBinding>(
                                this@AccessCardsView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                                LayoutIds.itemAccessCardCreated,
                                this,
                                false
                            ) as ItemAccessCardCreatedBinding
                        addView(card.root)
                        // The posted runnable runs after this observer returns, when the card is
                        // already in the container.
                        card.root.post { bindCardView(card, firstLicensePlate) }
                    } else {
                        val noCard =
                            DataBindingUtil.inflate<ViewDataBinding>(
                                this@AccessCardsView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                                LayoutIds.itemAccessCardRequest,
                                this,
                                false
                            ) as ItemAccessCardRequestBinding
                        addView(noCard.root)
                        noCard.root.post { setupNoDataOnCard(noCard) }
                    }
                }
            }.also { accessMessagesObserver = it })
        }
    }

    /**
     * Styles the plate card from the content color, shows the given plate with a vehicle icon, and
     * loads the company logo of the signed-in user.
     */
    private fun bindCardView(card: ItemAccessCardCreatedBinding, firstLicensePlate: String) {
        card.root.apply {
            (this as MaterialCardView).setCardBackgroundColor(
                this@AccessCardsView.context.getColor(ColorIds.cardBackground)
            )
        }

        card.txtTitle.apply {
            setTextColor(ColorResolver.getColor(context, textColor))
            setText(StringIds.accessCardTitle)
        }

        card.imgLeading.imageTintList = imageColorTintColorStateList
        card.imgTrailing.imageTintList = imageColorTintColorStateList

        card.layoutLicensePlate.apply {
            findViewById<TextView>(ViewIds.txtLabel).apply {
                setTextAppearance(StyleIds.styleFour)
                setTextColor(ColorResolver.getColor(context, textColor))
            }

            findViewById<TextView>(ViewIds.txtValue).apply {
                setTextAppearance(StyleIds.styleThree)
                setTextColor(ColorResolver.getColor(context, textColor))
                text = firstLicensePlate
            }

            findViewById<View>(ViewIds.imgIcon).apply {
                (this as ImageView).setImageResource(AccessIcons.vehicle)
            }
        }

        // Both images get their tint above, but are then hidden here.
        listOf(card.imgTrailing, card.imgLeading).forEach {
            ViewUtils.hide(it)
        }

        val baseApp = viewModel.signedInUser.value
        // Reads the current user value directly instead of observing it. A null user passes a null
        // logo to the loader.
        CardImageLoader.loadImage(card.imgBuildingIcon, baseApp?.company?.logo)

        val baseApp2 = viewModel.signedInUser.value
        card.layoutLicensePlate.findViewById<TextView>(ViewIds.txtLabel).apply {
            setText(StringIds.licensePlateLabel)
        }

        // The listener is set on this container, not on the card, and always reports two null
        // arguments.
        this.setOnClickListener { onCardClicked?.invoke(null, null) }
    }

    /**
     * Sets a button's label and optional icon from an action, shows the button, and wires its
     * click to the action.
     */
    private fun bindActionButton(
        action: TextView,
        item: AccessItemAction,
    ) {
        action.apply {
            setText(item.label)

            item.icon?.let {
                // The icon is read as a drawable resource id; a value of 0 in either slot leaves
                // that side empty.
                val resourceId = it.toInt()
                val start = if (item.gravity == Gravity.START) resourceId else 0
                val end =
                    if (item.gravity == Gravity.END) resourceId else 0
                // Start and end are swapped to left and right by layout direction. For example,
                // START gravity in a right-to-left layout puts the icon on the right.
                val isLayoutLtr = this.layoutDirection == View.LAYOUT_DIRECTION_LTR

                setCompoundDrawablesWithIntrinsicBounds(
                    if (isLayoutLtr) start else end,
                    0,
                    if (isLayoutLtr) end else start,
                    0
                )
            }

            ViewUtils.show(this)

            setOnClickListener {
                // Disabled before onClick, so the button ignores further taps until a new error
                // card is built.
                isEnabled = false
                item.onClick()
            }
        }
    }

    /**
     * Replaces the container's content with an error card and fills its message and action buttons
     * after posting.
     */
    private fun showErrorMessage(errorMessage: AccessItem) {
        removeAllViews()

        val errorCard = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            LayoutIds.itemAccessCardError,
            this,
            false
        )
        addView(errorCard)
        post {
            errorCard.findViewById<TextView>(ViewIds.btnPrimaryAction)?.apply {
                // The first action goes to the primary button and the second to the secondary
                // button. A button with no matching action keeps its inflated state.
                errorMessage.actions?.firstOrNull()?.let {
                    bindActionButton(this, it)
                }
            }

            errorCard.findViewById<TextView>(ViewIds.btnSecondaryAction)?.apply {
                errorMessage.actions?.getOrNull(1)?.let {
                    bindActionButton(this, it)
                }
            }

            errorCard.findViewById<TextView>(ViewIds.txtMessage)?.apply {
                // An Int is read as a string resource, and a SpannableString is kept as is. Any
                // other non-String value fails the cast with ClassCastException.
                text = when (val message = errorMessage.message) {
                    is Int -> {
                        this@AccessCardsView.context.getString(message)
                    }
                    is SpannableString -> {
                        message
                    }
                    else -> {
                        message as String
                    }
                }
            }
        }
    }

    /**
     * Fills the request card shown when no plate is available.
     */
    private fun setupNoDataOnCard(noCard: ItemAccessCardRequestBinding) {
        noCard.layoutCard.setBackgroundResource(ColorIds.cardRequestBackground)

        noCard.txtTitle.apply {
            setTextColor(ColorResolver.getColor(context, textColor))
            setText(StringIds.accessCardTitle)
        }

        ViewUtils.hide(noCard.imgThumbUp)

        noCard.txtDescription.apply {
            setTextColor(ColorResolver.getColor(context, textColor))
            setText(StringIds.noAccessCardMessage)
        }

        noCard.btnIssueCard.apply {
            // The button text uses the card background color rather than the content color.
            setTextColor(ColorResolver.getColor(context, ColorIds.cardBackground))
            setText(StringIds.issueAccessCard)

            setOnClickListener { onIssueCardClicked?.invoke() }
        }
    }
}
