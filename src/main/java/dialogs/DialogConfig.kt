package dialogs

import androidx.annotation.StyleRes

/**
 * How a [com.mitanix.baseapp.ui.view.fragment.BaseDialogFragment] is shown: the DialogFragment
 * style (STYLE_NORMAL, STYLE_NO_TITLE, ...) and theme it sets when it is created.
 */
data class DialogConfig(val style: Int, @StyleRes val theme: Int = 0)
