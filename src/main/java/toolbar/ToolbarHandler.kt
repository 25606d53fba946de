package toolbar

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** A screen that names itself in the activity's toolbar: [refreshToolbar] puts [titleResId] there. */
interface ToolbarHandler {
    @get:StringRes
    val titleResId: Int

    fun refreshToolbar() {
        // Only a Fragment attached to an activity sets the title; any other implementer does
        // nothing.
        val activity = (this as? Fragment)?.activity ?: return
        activity.title = activity.getString(titleResId)
    }
}
