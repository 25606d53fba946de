/*
 * Gives typed access to the main activity layout's root and nine views: the bottom navigation and
 * its gradient background, the menu overlay, blur, sheet and list, the menu button and its icon,
 * and a progress bar.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mitanix.swp.R
import eightbitlab.com.blurview.BlurView

/**
 * View binding of layout activity_main (written by hand: data binding's generator is not part of
 * this build).
 */
class ActivityMainBinding private constructor(
    val root: CoordinatorLayout,
    val bottomNavigation: BottomNavigationView,
    val bgBottomGradient: View,
    val menuOverlay: View,
    val blurView: BlurView,
    val menuSheet: FrameLayout,
    val recyclerViewMenu: RecyclerView,
    val fabMenu: FloatingActionButton,
    val imgMenuPlusIcon: ImageView,
    val progress: ProgressBar,
) {
    companion object {
        /**
         * With no parent, the root's layout_ attributes are not turned into layout params.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding = bind(inflater.inflate(R.layout.activity_main, null, false))

        /**
         * requireViewById throws IllegalArgumentException for a missing id, and its type argument
         * is inferred from each constructor parameter, so the ids must stay in parameter order; a
         * root that is not a CoordinatorLayout fails the cast first.
         */
        @JvmStatic
        fun bind(view: View): ActivityMainBinding = ActivityMainBinding(
            view as CoordinatorLayout,
            ViewCompat.requireViewById(view, R.id.bottom_navigation),
            ViewCompat.requireViewById(view, R.id.bg_bottom_gradient),
            ViewCompat.requireViewById(view, R.id.menu_overlay),
            ViewCompat.requireViewById(view, R.id.blur_view),
            ViewCompat.requireViewById(view, R.id.menu_sheet),
            ViewCompat.requireViewById(view, R.id.recycler_view_menu),
            ViewCompat.requireViewById(view, R.id.fab_menu),
            ViewCompat.requireViewById(view, R.id.img_menu_plus_icon),
            ViewCompat.requireViewById(view, R.id.progress),
        )
    }
}
