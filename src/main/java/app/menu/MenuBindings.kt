/*
 * Wires the main screen's navigation chrome: a floating button that opens and closes a
 * bottom-sheet menu, the visibility of that button, and the bottom navigation bar. The sheet's
 * slide offset drives the menu visuals on every frame, such as the diagonal height, icon rotation,
 * overlay alpha, button margin and blur. Its settled states swap the button drawable and reveal or
 * hide the menu list. Bottom navigation items are shown per config, and the profile item's title
 * and click handling follow the observed login state. Each bind function registers listeners and
 * observers, so it is meant to be called once per activity.
 */
package app.menu

import androidx.navigation.NavController
import adapter.MenuItemAdapter
import analytics.AnalyticsLogger
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.ui.NavigationUI
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.config.BuildingConfig
import app.navigation.ReservationDetailRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.ui.view.view.SwpDiagonalMenuLayout
import entity.DashboardType
import databinding.ActivityMainBinding
import events.AnalyticsEvent
import extensions.ViewExtensions
import tracking.AccessCardProvider
import tracking.Card
import tracking.Dst
import util.ViewUtils

/**
 * Registers the click toggle, a sheet callback and a list observer, then forces the sheet hidden;
 * each call adds another callback and observer.
 */
fun AppCompatActivity.bindFabMenu(
    binding: ActivityMainBinding,
    menuItemItemList: LiveData<List<MenuItemAdapter.MenuItemItem>>,
    bottomSheetBehavior: BottomSheetBehavior<View>,
    activityNavigator: ReservationDetailRepository,
) {
    val activity = this
    // Read once and captured by the callbacks below; the list observer re-reads the config on each
    // emission instead.
    val alternateLayout = BuildingConfig.isAlternateLayout()

    binding.fabMenu.setOnClickListener { toggleSheet(bottomSheetBehavior, it) }

    // Pixel dimension truncated to Int; it is the full diagonal height, reached when foreground is
    // 1.
    val maxFabMenuDiagonal = resources.getDimension(2131165338).toInt()
    val fabButtonMargin =
        resources.getDimension(if (alternateLayout) 2131165350 else 2131165356).toInt()

    (binding.fabMenu.layoutParams as CoordinatorLayout.LayoutParams).apply {
        // Sets the resting margin before any slide; reassigning layoutParams makes the view pick
        // up the change.
        bottomMargin = fabButtonMargin
        binding.fabMenu.layoutParams = this
    }

    bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // BottomSheetBehavior reports offsets from -1 (hidden) to 0 (collapsed) to 1
            // (expanded), so negative offsets map to 0..1 and positive ones clamp to 1; for
            // example, offset -0.4 gives foreground 0.6.
            val BID_SHEET_THREASHOLD = 0f
            val foreground = if (slideOffset < BID_SHEET_THREASHOLD) {
                slideOffset + 1f
            } else {
                1f
            }

            // Looked up on every slide frame; the safe call skips the update when the layout is
            // absent.
            findViewById<SwpDiagonalMenuLayout>(2131362104)?.setDiagonalHeight(maxFabMenuDiagonal * foreground)

            // With foreground 0.6 the icon turns 27 degrees and the overlay alpha is 0.3; fully
            // open gives 45 degrees and 0.5.
            binding.imgMenuPlusIcon.rotation = 45 * foreground
            binding.menuOverlay.alpha = foreground / 2f

            (binding.fabMenu.layoutParams as CoordinatorLayout.LayoutParams).apply {
                // The margin grows from the base to twice the base: with a base of 40 px and
                // foreground 0.5 it becomes 60.
                bottomMargin = (fabButtonMargin + foreground * fabButtonMargin).toInt()
                binding.fabMenu.layoutParams = this
            }

            val blurRadius = resources.getDimension(2131165347) * foreground

            // Keeps the blur radius from going below zero.
            binding.blurView.setBlurRadius(if (blurRadius > 0) blurRadius else 0f)
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                // expanded
                3 -> {
                    // In the alternate layout the button keeps its scale and drawable, and only
                    // the list reacts.
                    if (!alternateLayout) {
                        binding.fabMenu.animate().scaleX(1.1f).scaleY(1.1f)
                        binding.fabMenu.setImageDrawable(
                            AnimatedVectorDrawableCompat.create(
                                activity,
                                2131230851
                            )?.apply { start() }
                        )
                    }
                    binding.recyclerViewMenu.apply {
                        // Only an invisible list is revealed and animated, so repeated expanded
                        // callbacks don't restart the layout animation.
                        if (visibility == View.INVISIBLE) {
                            ViewUtils.show(this)
                            startLayoutAnimation()
                        }
                    }
                }
                // hidden
                5 -> {
                    if (!alternateLayout) {
                        // Undoes the 1.1 scale applied on expansion.
                        binding.fabMenu.animate().scaleX(1f).scaleY(1f)
                        binding.fabMenu.setImageDrawable(
                            AnimatedVectorDrawableCompat.create(activity, 2131230852)?.apply { start() }
                        )
                    }
                    ViewUtils.makeInvisible(binding.recyclerViewMenu)
                }
                else -> {
                    //no-op
                }
            }
        }
    })

    // start hidden
    bottomSheetBehavior.setState(5)

    // Every emission builds a new adapter and applies the spacing again; the adapter's dismiss
    // callback hides the sheet.
    menuItemItemList.observe(activity) { list ->
        binding.recyclerViewMenu.apply {
            if (!BuildingConfig.isAlternateLayout()) {
                ViewExtensions.applyBottomSpacing(this, 2131165356)
            }
            val menuAdapter = MenuItemAdapter(
                activity,
                activityNavigator,
                { bottomSheetBehavior.setState(5) }
            )
            // The list is submitted before the adapter is attached, so the recycler receives a
            // populated adapter.
            menuAdapter.submitList(list)
            adapter = menuAdapter
        }
    }
}

// Switches the sheet between hidden (5) and expanded (3).
private fun toggleSheet(bottomSheetBehavior: BottomSheetBehavior<*>, view: View) =
    bottomSheetBehavior.setState(
        if (bottomSheetBehavior.state == 5) 3
        else 5
    )

/**
 * Acts only on transitions: it hides the button when it is visible but no longer featured, and
 * shows it when featured but not visible; any other call does nothing.
 */
fun updateFabVisibility(
    binding: ActivityMainBinding,
    firebaseAnalytics: FirebaseAnalytics,
    isFeatured: Boolean,
) {
    val alternateLayout = BuildingConfig.isAlternateLayout()

    // The config switch overrides the featured flag, and the gradient is left untouched on this
    // path.
    if (!BuildingConfig.dashboardCentralButton) {
        ViewUtils.hide(binding.fabMenu)
        ViewUtils.hide(binding.imgMenuPlusIcon)
        return
    }

    if (!isFeatured && binding.fabMenu.visibility == View.VISIBLE) {
        // Hide FAB when it is no longer featured
        try {
            ViewExtensions.animateOut(binding.fabMenu)
            ViewExtensions.animateOut(binding.imgMenuPlusIcon)
        } catch (_: Exception) {
        }
        // The gradient is hidden in both layouts but is shown again only in the default layout.
        ViewUtils.hide(binding.bgBottomGradient)
    } else if (isFeatured && binding.fabMenu.visibility != View.VISIBLE) {
        // Show FAB when it becomes featured
        try {
            ViewExtensions.animateIn(binding.fabMenu)
            ViewExtensions.animateIn(binding.imgMenuPlusIcon)
            // Logged inside the try, so the event is recorded only when both animations start
            // without throwing.
            AnalyticsLogger.logEvent(
                firebaseAnalytics,
                AnalyticsEvent.FabMenuShown,
                null,
                AccessCardProvider.Default,
                Card.Default,
                Dst.Default,
                DashboardType.MAINBOARD,
            )
        } catch (_: Exception) {
            // Fall back to showing without animation
            ViewUtils.show(binding.fabMenu)
            ViewUtils.show(binding.imgMenuPlusIcon)
        }

        if (!alternateLayout) {
            ViewUtils.show(binding.bgBottomGradient)
        }
    }
}

/**
 * Links the bar to the nav controller first, then hides items that the config disables.
 */
fun AppCompatActivity.bindBottomNav(
    bottomNavigationView: BottomNavigationView,
    swpNavController: NavController,
    appStateLiveData: MutableLiveData<AppState>,
    navigateToSignInCallback: () -> Unit,
) {
    NavigationUI.setupWithNavController(bottomNavigationView, swpNavController)

    with(bottomNavigationView.menu) {
        // Each of these items must exist in the menu, because the results are used without a null
        // check.
        findItem(2131362494).isVisible = BuildingConfig.dashboardHome
        findItem(2131362492).isVisible = BuildingConfig.dashboardAmenities
        findItem(2131362491).isVisible = BuildingConfig.dashboardAbout
        findItem(2131362498).isVisible = BuildingConfig.dashboardProfile
        findItem(2131362493).isVisible = BuildingConfig.dashboardCentralButton
    }

    // Each state emission replaces the click listener, so clicks always see the latest login
    // status.
    appStateLiveData.observe(this) { state ->
        bottomNavigationView.menu.findItem(2131362498)?.apply {
            title = if (state.session.isLoggedIn) {
                getString(2131952113)
            } else {
                getString(2131952112)
            }
            setOnMenuItemClickListener {
                // Returning false lets the normal navigation proceed, while true marks the click
                // as consumed so only the sign-in callback runs.
                if (state.session.isLoggedIn) {
                    // do standard action i.e. go to profile / account section
                    false
                } else {
                    navigateToSignInCallback()
                    true
                }
            }
        }
    }
}
