package viewext

import androidx.fragment.app.Fragment
import com.mitanix.baseapp.ui.view.view.realtimeblurview.RealtimeBlurView

/** Veils the screen behind a dialog this fragment opens. */
fun Fragment.blur(view: RealtimeBlurView) {
    view.blurRadius = BLUR_RADIUS
}

/** Takes the veil of [blur] away again. */
fun Fragment.removeBlur(view: RealtimeBlurView) {
    view.blurRadius = 0f
}

/**
 * This radius applies while a dialog is open; removeBlur sets it to 0, which shows no blur.
 */
private const val BLUR_RADIUS = 16f
