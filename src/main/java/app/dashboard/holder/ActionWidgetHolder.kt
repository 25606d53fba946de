/*
 * Binds a message card: text with an optional start icon, a background colour, an optional action
 * button and an optional close icon, all read from the first content entry. The first action, when
 * present, drives both the button and a tap on the whole card, so both run the same onClick.
 */
package app.dashboard.holder

import dashboard.WidgetClickEvent
import android.content.res.ColorStateList
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import dashboard.R
import widget.Widget
import widget.WidgetContent
import app.ui.resolveColor
import util.ViewUtils

class ActionWidgetHolder(item: View) : BaseWidgetViewHolder(item) {

    private val cardView: MaterialCardView = item as MaterialCardView
    private val backgroundLayout = item.findViewById<FrameLayout>(R.id.bgLayout)
    private val messageText = item.findViewById<TextView>(R.id.tvMessage)
    private val actionButton = item.findViewById<MaterialButton>(R.id.btnAction)
    private val closeImage = item.findViewById<ImageView>(R.id.ivClose)

    override fun bind(
        widget: Widget,
        data: List<WidgetContent>,
        onHeaderClickListener: (WidgetClickEvent) -> Unit
    ) {
        // Requires a non-empty list whose first entry is a Message; an empty list or any other
        // type throws.
        val actionContent = (data.first() as WidgetContent.Message).content

        with (actionButton) {
            // Hidden and detached before the actions are read, so with a null or empty actions
            // list the button stays hidden and does nothing.
            ViewUtils.hide(this)
            setOnClickListener(null)
            actionContent.actions?.firstOrNull()?.let { action ->
                setText(action.label)
                // style.background is a colour resource: it tints the button text and icon here
                // and fills the background layout at the end of bind.
                setTextColor(resolveColor(context, actionContent.style.background))
                setCompoundDrawableTintList(ColorStateList.valueOf(context.getColor(actionContent.style.background)))
                action.icon?.let { iconRes ->
                    val iconRight = if (action.iconGravity == Gravity.START) iconRes else 0
                    val iconLeft = if (action.iconGravity == Gravity.END) iconRes else 0

                    setCompoundDrawablesWithIntrinsicBounds(
                        if (layoutDirection == View.LAYOUT_DIRECTION_LTR) iconRight else iconLeft,
                        0,
                        if (layoutDirection == View.LAYOUT_DIRECTION_LTR) iconLeft else iconRight,
                        0
                    )
                }
                // The button is only shown when an action exists.
                ViewUtils.show(this)
                setOnClickListener { action.onClick.invoke() }
            }
        }

        with (closeImage) {
            // The close icon shows only when onClose is set; its listener is set either way and
            // calls onClose null-safely.
            ViewUtils.setVisible(this, actionContent.onClose != null)
            setOnClickListener { actionContent.onClose?.invoke() }
        }

        cardView.setOnClickListener(null)
        // Made non-clickable first; setting a click listener below turns clickability back on, so
        // the card reacts to taps only when an action exists.
        cardView.isClickable = false
        actionContent.actions?.firstOrNull()?.let { action ->
            cardView.setOnClickListener { action.onClick.invoke() }
        }

        with (messageText) {
            // An Int is read as a string resource id and a SpannableString is kept as is to
            // preserve its spans; any other value must be a String or the cast throws.
            text = when (val message = actionContent.message) {
                is Int -> context.getString(message)
                is SpannableString -> message
                else -> message as String
            }
            actionContent.style.iconRes?.let {
                setCompoundDrawablesWithIntrinsicBounds(
                    if (layoutDirection == View.LAYOUT_DIRECTION_LTR) it else 0,
                    0,
                    if (layoutDirection == View.LAYOUT_DIRECTION_LTR) 0 else it,
                    0
                )
            }
        }

        backgroundLayout.setBackgroundColor(
            backgroundLayout.context.getColor(actionContent.style.background)
        )
    }
}
