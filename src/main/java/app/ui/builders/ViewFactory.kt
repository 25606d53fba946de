/*
 * Builds dialogs, bottom sheets and form-field views from layout templates. The two dialog
 * builders unpack each action Triple into an AppPreferences object whose callback runs the action,
 * then hand both to Card or DstTime. Each input builder inflates a template, calls bindHint while
 * the template ids still apply, and then gives its inner field the caller's layoutID. After that,
 * later lookups and error clearing go through layoutID. Default values reach the field either
 * directly or through a posted task, and whether that happens before or after listeners attach
 * decides whether the change callback fires for the default.
 */
package app.ui.builders

import resources.DimenTokens
import resources.IdTokens
import resources.LayoutTokens
import resources.StringTokens
import resources.StyleTokens
import dialogs.Card
import dialogs.DecidePrivacyPolicyUseCase
import dialogs.Dst
import dialogs.DstTime
import dialogs.GuestState
import android.app.Activity
import android.content.Context
import android.graphics.Outline
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import util.ViewUtils

// ======================== Dialog & Sheet Factory ========================

/**
 * Create and configure a [BottomSheetDialog] with rounded top corners, expanded when shown.
 */
fun Fragment.createBottomSheet(contentView: View): BottomSheetDialog {
    val dialog = BottomSheetDialog(requireContext(), StyleTokens.bottomSheetDialogTheme)
    dialog.setContentView(contentView)
    dialog.setCancelable(true)

    // The outline extends radius pixels below the view, so its lower rounded corners fall outside
    // and only the top corners look rounded. For example, with radius 16 on a 300x400 view the
    // rect is 0,0,300,416.
    contentView.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Fragment.resources throws if the fragment is detached when the outline is computed.
            val radius = this@createBottomSheet.resources.getDimension(DimenTokens.bottomSheetCornerRadius)
            outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
        }
    }
    // Without clipping, the outline would only shape the shadow and children would still draw
    // square corners.
    contentView.clipToOutline = true

    // The sheet container can only be found once the dialog is shown. If it is missing, the sheet
    // keeps its default state.
    dialog.setOnShowListener { dialogInterface ->
        val bottomSheet = (dialogInterface as BottomSheetDialog)
            .findViewById<FrameLayout>(IdTokens.bottomSheet)
        bottomSheet?.let {
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    // The dialog is returned unshown, so the caller must call show.
    return dialog
}

/**
 * Create an activity-scoped [Card] with optional actions and custom content.
 */
fun Activity.createActivityDialog(
    title: String?,
    message: String?,
    isCancelable: Boolean = false,
    windowAnimations: Int = -111,
    primaryAction: Triple<*, *, *>? = null,
    secondaryAction: Triple<*, *, *>? = null,
    customView: View? = null
): Card {
    // The action's first must be a String, second a Number and third a no-argument function, or these
    // casts throw when the dialog is built or clicked.
    val primaryCallback = primaryAction?.let {
        // Number.toInt truncates, so 2.9 becomes 2. The action runs first and then the dialog is
        // dismissed.
        AppPreferences(
            it.first as String, (it.second as Number).toInt(),
            object : DecidePrivacyPolicyUseCase.Callback {
                override fun onClick(dialog: Dst?, which: Int) {
                    @Suppress("UNCHECKED_CAST")
                    (it.third as () -> Unit).invoke()
                    // If the dialog argument is null, only the action runs.
                    dialog?.dismiss()
                }
            }
        )
    }

    // Built the same way as the primary action, and it also dismisses after running.
    val secondaryCallback = secondaryAction?.let {
        AppPreferences(
            it.first as String, (it.second as Number).toInt(),
            object : DecidePrivacyPolicyUseCase.Callback {
                override fun onClick(dialog: Dst?, which: Int) {
                    @Suppress("UNCHECKED_CAST")
                    (it.third as () -> Unit).invoke()
                    dialog?.dismiss()
                }
            }
        )
    }

    return Card(
        this, title, message, isCancelable,
        primaryCallback, secondaryCallback, windowAnimations, customView
    )
}

/**
 * Create a context-scoped [DstTime] dialog with optional actions and state callbacks.
 */
fun Context.createContextDialog(
    title: String?,
    message: String?,
    isCancelable: Boolean = false,
    windowAnimations: Int = -111,
    primaryAction: Triple<*, *, *>? = null,
    secondaryAction: Triple<*, *, *>? = null,
    customView: View? = null,
    onStateListener: GuestState? = null
): DstTime {
    // Unlike the activity version, the lambda receives the dialog and nothing dismisses it, so the
    // action must close the dialog itself if needed.
    val primaryCallback = primaryAction?.let {
        AppPreferences(
            it.first as String, (it.second as Number).toInt(),
            object : DecidePrivacyPolicyUseCase.Callback {
                override fun onClick(dialog: Dst?, which: Int) {
                    @Suppress("UNCHECKED_CAST")
                    (it.third as (Dst?) -> Unit).invoke(dialog)
                }
            }
        )
    }

    // Same shape as the primary action, with no automatic dismissal.
    val secondaryCallback = secondaryAction?.let {
        AppPreferences(
            it.first as String, (it.second as Number).toInt(),
            object : DecidePrivacyPolicyUseCase.Callback {
                override fun onClick(dialog: Dst?, which: Int) {
                    @Suppress("UNCHECKED_CAST")
                    (it.third as (Dst?) -> Unit).invoke(dialog)
                }
            }
        )
    }

    return DstTime(
        this, title, message, isCancelable,
        primaryCallback, secondaryCallback, windowAnimations, customView, onStateListener
    )
}


// ======================== Input Builders ========================

/**
 * Create a text input field row with optional text-change listener.
 */
fun createTextInputField(
    context: Context,
    layoutID: Int,
    hint: String?,
    defaultValue: String? = null,
    inputType: Int = 96,
    onChange: ((String) -> Unit)? = null
): View {
    // Inflating with a null parent means the root's layout params are ignored until the caller
    // adds the view somewhere.
    val view = LayoutInflater.from(context).inflate(LayoutTokens.textInputField, null)
    // bindHint must run before any id is reassigned, because it finds the layouts by their
    // template ids.
    view.bindHint(hint)

    val editText = view.findViewById<TextInputEditText>(IdTokens.inputEditText)
    // From here on the edit text is found by layoutID, not by its template id.
    editText.id = layoutID
    editText.inputType = inputType
    // Only an exact TYPE_CLASS_NUMBER gets the 12-character cap. A number type combined with flags
    // does not match this check.
    if (inputType == InputType.TYPE_CLASS_NUMBER) {
        editText.filters = arrayOf(InputFilter.LengthFilter(12))
    }

    onChange?.let { listener ->
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Any edit clears the error shown on the field before reporting the new text.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                editText.error = null
                listener(p0.toString())
            }
            override fun afterTextChanged(p0: Editable?) {}
        })
    }

    // The text is set after the watcher is attached, so onChange fires once with the initial text.
    editText.setText(defaultValue)
    return view
}

/**
 * Create a dropdown (autocomplete) input field from a list of items with an id and a title.
 */
@Suppress("UNCHECKED_CAST")
fun createDropdownField(
    context: Context,
    layoutID: Int,
    dataList: List<Pair<*, *>>,
    hint: String?,
    defaultIndex: Int?,
    onSelect: ((Array<Int>) -> Unit)?
): View {
    val view = LayoutInflater.from(context).inflate(LayoutTokens.dropdownField, null)
    view.bindHint(hint)

    val textView = view.findViewById<MaterialAutoCompleteTextView>(IdTokens.dropdownText)
    // Each item's second must be a String for the adapter titles, and selection also reads its first as
    // an Int.
    val titles = dataList.map { it.second as String }
    textView.setAdapter(ArrayAdapter(context, LayoutTokens.dropdownItem, IdTokens.dropdownItemText, titles))

    // The clicked position is used as an index into dataList.
    onSelect?.let { callback ->
        textView.setOnItemClickListener { _, _, position, _ ->
            view.selectDropdownItem(dataList, callback, layoutID, position)
        }
    }

    // The default is applied in a posted task, after the id reassignment below. It also invokes
    // onSelect. A negative index is ignored.
    defaultIndex?.let { idx ->
        textView.post {
            if (idx >= 0) view.selectDropdownItem(dataList, onSelect, layoutID, idx)
        }
    }

    // selectDropdownItem finds this layout by layoutID, so the reassignment must happen before any
    // selection runs.
    view.findViewById<TextInputLayout>(IdTokens.inputLayout).id = layoutID
    return view
}

/**
 * Shows the chosen title and reports the item's first value as a one-element array, so (7,"Seven")
 * gives arrayOf(7). It then clears the layout's error.
 */
private fun View.selectDropdownItem(
    dataList: List<Pair<*, *>>,
    onSelect: ((Array<Int>) -> Unit)?,
    layoutID: Int,
    index: Int
) {
    val textView = findViewById<MaterialAutoCompleteTextView>(IdTokens.dropdownText)
    // Passing false sets the text without filtering and without opening the suggestion list.
    textView.setText(dataList[index].second as CharSequence, false)
    onSelect?.invoke(arrayOf(dataList[index].first as Int))
    findViewById<TextInputLayout>(layoutID).error = null
}

/**
 * Create a themed [SwitchMaterial] with optional check listener.
 */
fun createSwitch(
    context: Context,
    layoutID: Int,
    title: String?,
    checked: Boolean?,
    onCheckedChange: ((Int?, Boolean) -> Unit)?
): SwitchMaterial {
    // The template's root must be a SwitchMaterial, or the cast below throws.
    val view = LayoutInflater.from(context).inflate(LayoutTokens.switchField, null)
    val switch = view as SwitchMaterial
    switch.id = layoutID
    switch.text = title
    onCheckedChange?.let { listener ->
        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            switch.error = null
            // buttonView is this switch, so the id reported is layoutID.
            listener(buttonView?.id, isChecked)
        }
    }
    // A null checked means unchecked. Because this runs after the listener is attached, posting
    // true makes the listener fire.
    switch.post { switch.isChecked = checked == true }
    return switch
}

/**
 * Create a simple message [TextView] in a template layout.
 */
fun createMessageView(context: Context, layoutID: Int, text: Spanned?): View {
    // The text view's id is reassigned to layoutID, and the text is set as given.
    val view = LayoutInflater.from(context).inflate(LayoutTokens.messageField, null)
    view.findViewById<TextView>(IdTokens.messageText).apply {
        id = layoutID
        this.text = text
    }
    return view
}

/**
 * Create a multiline text input field with configurable line count.
 */
fun createMultilineInputField(
    context: Context,
    layoutID: Int,
    hint: String?,
    defaultValue: String?,
    maxLines: Int,
    onChange: ((String) -> Unit)?
): View {
    val view = LayoutInflater.from(context).inflate(LayoutTokens.multilineInputField, null)
    view.bindHint(hint)

    val editText = view.findViewById<TextInputEditText>(IdTokens.inputEditText)
    editText.id = layoutID
    // The text is set before the watcher is attached, so unlike the single-line field, the default
    // does not trigger onChange.
    editText.setText(defaultValue)
    // setLines fixes the height at maxLines lines rather than just capping it.
    editText.setLines(maxLines)
    onChange?.let { listener ->
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                editText.error = null
                listener(p0.toString())
            }
            override fun afterTextChanged(p0: Editable?) {}
        })
    }
    return view
}


// ======================== Extension Functions ========================

/**
 * Enable/disable multiple [TextView]s by their IDs in a bottom sheet dialog.
 */
fun BottomSheetDialog.setViewsEnabled(isEnabled: Boolean, viewIds: List<Int>) {
    // Ids that are not found are skipped. Clickable and focusable follow isEnabled too, so
    // disabled views ignore taps and focus.
    for (id in viewIds) {
        findViewById<TextView>(id)?.apply {
            setEnabled(isEnabled)
            setClickable(isEnabled)
            setFocusable(isEnabled)
        }
    }
}

/**
 * Bind hint text to a view, switching to label mode for long hints.
 */
fun View.bindHint(hint: String?) {
    // A hint of 42 or more characters moves into the separate label, and both layouts get a
    // placeholder string instead. A 41-character hint stays a floating hint, and a null hint
    // counts as length 0.
    if ((hint?.length ?: 0) >= 42) {
        findViewById<TextView>(IdTokens.hintLabel)?.apply {
            text = hint
            ViewUtils.show(this)
        }
        // Either layout may be absent from a given template, so each lookup is null-safe.
        findViewById<TextInputLayout>(IdTokens.inputLayout)?.hint = context.getString(StringTokens.longHintPlaceholder)
        findViewById<TextInputLayout>(IdTokens.secondaryInputLayout)?.hint = context.getString(StringTokens.longHintPlaceholder)
    } else {
        // A short or null hint hides the label and sets the hint directly on both layouts.
        findViewById<TextView>(IdTokens.hintLabel)?.let { ViewUtils.hide(it) }
        findViewById<TextInputLayout>(IdTokens.inputLayout)?.hint = hint
        findViewById<TextInputLayout>(IdTokens.secondaryInputLayout)?.hint = hint
    }
}
