package offline

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.mitanix.baseapp.ui.view.view.OfflineScreenView
import com.mitanix.swp.R

/**
 * A screen that shows an offline screen in place of its content (the views of [rootView]) while
 * it cannot load: [setupOfflineScreen] prepares it for the view's lifetime, [showOfflineScreen]
 * shows it (with a retry button when a retry action is given) or brings the content back.
 */
interface OfflineScreenHandler {
    /** The view whose content the offline screen stands in for. */
    val rootView: View?

    /**
     * Prepares the (hidden) offline screen of [screenType] in [offlineMode] over [rootView]; it
     * goes when [lifecycleOwner] is destroyed.
     */
    fun setupOfflineScreen(lifecycleOwner: LifecycleOwner, offlineMode: Any, screenType: Any) {
        // Does nothing when there is no root or it is not a ViewGroup, as the screen needs a
        // parent to join.
        val root = rootView as? ViewGroup ?: return
        // Reuses a screen that is already there, so a second setup adds no second screen.
        val screen = root.findViewById(R.id.offline_screen) ?: offlineScreenIn(root)
        screen.tag = offlineMode to screenType
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Brings the content back first, so the children get their saved visibility before
                // the screen is removed.
                showOfflineScreen(false)
                root.removeView(screen)
            }
        })
    }

    /**
     * Gets the offline screen ready over [rootView] for the lifetime of this owner (the screen's
     * view) when [showOfflineScreen]; [showOfflineScreen] then shows it when the screen cannot load.
     */
    fun LifecycleOwner.observeLoadingState(showOfflineScreen: Boolean) {
        // When setup is skipped, showOfflineScreen(true) still adds the screen itself.
        if (showOfflineScreen) setupOfflineScreen(this, OfflineScreenView.Mode.ONLY_OFFLINE_SCREEN, javaClass.simpleName)
    }

    /** Shows the offline screen ([show]) with [onRetry] on its retry button, or the content again. */
    fun showOfflineScreen(show: Boolean, onRetry: (() -> Unit)? = null) {
        val root = rootView as? ViewGroup ?: return
        // Hiding when there is no screen returns at once; showing adds one.
        val screen = root.findViewById(R.id.offline_screen) ?: if (show) offlineScreenIn(root) else return
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child === screen) continue
            if (show) {
                // A child's visibility is saved only once, so a second show does not record GONE
                // as the visibility to restore.
                if (child.getTag(R.id.offline_screen_hidden_visibility) == null) {
                    child.setTag(R.id.offline_screen_hidden_visibility, child.visibility)
                    child.visibility = View.GONE
                }
            } else {
                (child.getTag(R.id.offline_screen_hidden_visibility) as? Int)?.let { child.visibility = it }
                // Cleared so that the next show saves the visibility afresh.
                child.setTag(R.id.offline_screen_hidden_visibility, null)
            }
        }
        screen.findViewById<Button>(R.id.offline_screen_retry).apply {
            visibility = if (onRetry != null) View.VISIBLE else View.GONE
            // The listener is replaced on every call, so only the latest onRetry runs.
            setOnClickListener { onRetry?.invoke() }
        }
        screen.visibility = if (show) View.VISIBLE else View.GONE
    }
}

/** Adds the offline screen (hidden) to [root]: its message and retry button. */
private fun offlineScreenIn(root: ViewGroup): View {
    val context = root.context
    val screen = LinearLayout(context).apply {
        id = R.id.offline_screen
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        visibility = View.GONE
        // Clickable, so taps on the screen do not reach the views beneath it.
        isClickable = true
        addView(TextView(context).apply {
            text = context.getString(R.string.offline_screen_message)
            gravity = Gravity.CENTER
        })
        addView(Button(context).apply {
            id = R.id.offline_screen_retry
            text = context.getString(R.string.offline_screen_retry)
        })
    }
    // MATCH_PARENT, so the screen fills the whole root.
    root.addView(screen, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    return screen
}
