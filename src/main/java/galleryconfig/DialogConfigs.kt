package galleryconfig

import androidx.fragment.app.DialogFragment
import com.mitanix.swp.R
import dialogs.DialogConfig

/** How the gallery's dialog is shown. */
object DialogConfigs {
    /** Full screen, without a title. */
    val DEFAULT = DialogConfig(DialogFragment.STYLE_NO_TITLE, R.style.galleryDialogTheme)
}
