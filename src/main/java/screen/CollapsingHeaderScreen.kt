package screen

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.mitanix.baseapp.ui.view.fragment.firstOf
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * A screen with a collapsing header: [setup] shows the collapsing toolbar's title only when
 * [shouldShowCollapsingToolbar] (else the header stays collapsed), lets the title scroll with a
 * parallax when [isParallaxCollapsingTitle] and shows the toolbar's menu items (the drawer's) only
 * when [isDrawerMenuItemVisible]; [onHeaderResumed] applies them again when the screen comes back.
 */
interface CollapsingHeaderScreen {
    var shouldShowCollapsingToolbar: Boolean

    var isDrawerMenuItemVisible: Boolean

    var isParallaxCollapsingTitle: Boolean

    fun setup(view: View) {
        // Only the first CollapsingToolbarLayout found is set. Without one, only the app bar and
        // menu steps run.
        view.firstOf(CollapsingToolbarLayout::class.java)?.let { collapsing ->
            collapsing.isTitleEnabled = shouldShowCollapsingToolbar
            collapsing.firstOf(Toolbar::class.java)?.let { toolbar ->
                (toolbar.layoutParams as? CollapsingToolbarLayout.LayoutParams)?.collapseMode =
                    if (isParallaxCollapsingTitle) CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX
                    else CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN
            }
        }
        // Collapsed without animation, so a header without a title never shows expanded.
        if (!shouldShowCollapsingToolbar) view.firstOf(AppBarLayout::class.java)?.setExpanded(false, false)
        // Every item of the first toolbar's menu gets the same visibility. Items added later keep
        // theirs until setup runs again.
        view.firstOf(Toolbar::class.java)?.menu?.let { menu ->
            for (i in 0 until menu.size()) menu.getItem(i).isVisible = isDrawerMenuItemVisible
        }
    }

    /**
     * Does nothing when this is not a Fragment or has no view.
     */
    fun onHeaderResumed() {
        (this as? Fragment)?.view?.let { setup(it) }
    }
}

