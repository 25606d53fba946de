package screen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import card.Card
import com.google.android.material.appbar.AppBarLayout
import com.mitanix.baseapp.ui.view.fragment.firstOf
import toolbar.AppBar.ToolbarConfig

/**
 * A screen opened as a [Card], with a collapsing app bar set by [toolbarConfig]; [items] are the
 * views that take part in the card's move (null: the whole screen).
 */
interface ScreenHost : Card {
    val items: List<Any>?

    val toolbarConfig: ToolbarConfig

    /**
     * Non-view items are dropped. A null items list gives null, which means the whole screen.
     */
    override val cardViews: List<View>? get() = items?.filterIsInstance<View>()

    /** Expands or collapses the app bar as [toolbarConfig] says. */
    fun onScreenViewCreated(fragment: Fragment, view: View) {
        // Set without animation, so the bar starts in its configured state.
        view.firstOf(AppBarLayout::class.java)?.setExpanded(toolbarConfig.expanded, false)
    }

    fun onScreenStateRestored(fragment: Fragment, savedInstanceState: Bundle?) = restoreCard(savedInstanceState)
}
