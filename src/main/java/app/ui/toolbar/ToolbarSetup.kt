/*
 * Extension functions that set up toolbars and collapsing app bars, with behaviour switched by
 * BuildingConfig's SLG-family check and branding. Detail screens install the toolbar through
 * BaseActivity and turn on the up indicator for SLG. They also register AppBarLayout offset
 * listeners that fade the header and resize the diagonal overlay. A separate helper shrinks and
 * raises a custom title image. Each call adds fresh listeners, so calling a setup function twice
 * registers them twice.
 */
package app.ui.toolbar

import res.ColorTokens
import res.Dimens
import res.DstTime
import res.Drawables
import com.mitanix.baseapp.ui.activity.BaseActivity
import app.config.BuildingConfig
import branding.BrandPlus
import extensions.setVisible
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.mitanix.baseapp.ui.view.view.SwpDiagonalLayout as SwpDiagonalOvaIconOverlayLayout
import kotlin.math.abs
import kotlin.math.max

/**
 * The unchecked cast throws for an Activity that is not an AppCompatActivity. When no support
 * action bar is set, nothing happens.
 */
fun Activity.enableHomeUp() {
    (this as AppCompatActivity).supportActionBar?.apply {
        setHomeAsUpIndicator(Drawables.homeIndicator)
        setDisplayHomeAsUpEnabled(true)
    }
}

/**
 * The default shows the image when the brand type is CUSTOM or the splash screen type is "custom".
 * Resizing is skipped for the SLG family, and post defers it so it runs after the view has been
 * measured.
 */
fun View.setupCustomToolbarTitleImage(visible: Boolean = BuildingConfig.brandPlus.type == BrandPlus.Type.CUSTOM || BuildingConfig.splashScreenType == "custom") {
    val titleImage = findViewById<ImageView>(DstTime.titleImage)
    titleImage?.setVisible(visible)
    if (visible && !BuildingConfig.isSlgFamily()) {
        titleImage?.post {
            adjustTitleImageHeight()
        }
    }
}

// Shrinks the title image and lifts it while the app bar collapses
private fun View.adjustTitleImageHeight() {
    val titleImage = findViewById<ImageView>(DstTime.titleImage)
    // The original height and margin are captured once. Every offset is applied to these starting
    // values, so repeated callbacks do not compound.
    val originHeight = titleImage.measuredHeight
    val bottomMargin = (titleImage.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

    findViewById<AppBarLayout>(DstTime.appBar)?.addOnOffsetChangedListener {
            appBarLayout, verticalOffset ->
        findViewById<ImageView>(DstTime.titleImage)?.let {
            (it.layoutParams as CollapsingToolbarLayout.LayoutParams).apply {
                // Integer division truncates toward zero. An offset of -250 lowers the height by
                // 25, floored at the minimum dimension, and raises the bottom margin by 41.
                // Offsets from -9 to 0 leave the height unchanged.
                height = max(context.resources.getDimension(Dimens.titleImageMinHeight), (originHeight - abs(verticalOffset / 10)).toFloat()).toInt()
                this.bottomMargin = bottomMargin + abs(verticalOffset / 6)
                it.layoutParams = this
            }
        }
    }
}

/**
 * The expanded and collapsed titles get the same color. Nothing happens if the view or layout is
 * missing.
 */
fun Fragment.applyDetailToolbarColors() {
    view?.findViewById<CollapsingToolbarLayout?>(DstTime.collapsingToolbar)?.let {
        it.context.getColor(ColorTokens.toolbarTitle).let { c ->
            it.setExpandedTitleColor(c)
            it.setCollapsedTitleTextColor(c)
        }
    }
}

fun Fragment.setupDetailToolbar() {
    val isSlg = BuildingConfig.isSlgFamily()
    // The lazy value reads context!! only at the first SLG offset callback, so that read throws if
    // the fragment is detached by then.
    val diagonalFrameLayoutMaxHeight by lazy {
        context!!.resources.getDimension(Dimens.diagonalFrameMaxHeight).toInt()
    }

    view?.apply {
        findViewById<Toolbar>(DstTime.toolbar)?.let {
            (requireActivity() as BaseActivity).setupToolbar(it)
            (requireActivity() as BaseActivity).configureToolbar(it)
        }
    }
    if (isSlg) {  // Back Arrow
        requireActivity().enableHomeUp()
    }

    // Header alpha is 1 minus the collapsed fraction. An offset of -150 with a scroll range of 300
    // gives 0.5, and a full collapse gives 0.
    view?.findViewById<AppBarLayout>(DstTime.appBar)?.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
        view?.findViewById<ConstraintLayout>(DstTime.headerContent)?.alpha = 1f - abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange)

        if (isSlg) { // diagonal overlay shrinks away as the bar collapses
            view?.findViewById<SwpDiagonalOvaIconOverlayLayout?>(DstTime.diagonalOverlay)?.let {
                it.layoutParams.apply {
                    // With a maximum of 400, an offset of -500 gives 80. An offset of -600 gives
                    // -20, which is clamped to 0.
                    height = (diagonalFrameLayoutMaxHeight + verticalOffset + 180).takeIf { it > 0 } ?: 0
                    it.layoutParams = this
                }
            }
        }
    }
    // SLG screens get a solid color, and other screens get the drawable background.
    view?.findViewById<FrameLayout?>(DstTime.contentFrame)?.apply {
        if (isSlg)
            setBackgroundColor(requireContext().getColor(ColorTokens.detailBackground))
        else
            setBackgroundResource(Drawables.contentBackground)
    }
    // The overlay is hidden outside the SLG family, which is also the only case where the listener
    // resizes it.
    view?.findViewById<SwpDiagonalOvaIconOverlayLayout?>(DstTime.diagonalOverlay)?.apply {
        setVisible(isSlg)
    }
}

/**
 * Installs the toolbar like setupDetailToolbar but adds no offset listeners. The navigation
 * listener is set after both BaseActivity calls, so the toolbar's navigation icon sends a back
 * press through the activity's dispatcher.
 */
fun Fragment.setupToolbarBackendNavigation() {
    view?.apply {
        findViewById<Toolbar>(DstTime.toolbar)?.let {
            (requireActivity() as BaseActivity).setupToolbar(it)
            (requireActivity() as BaseActivity).configureToolbar(it)
            it.setNavigationOnClickListener {requireActivity().onBackPressedDispatcher.onBackPressed()}
        }
    }
    if (BuildingConfig.isSlgFamily()) {  // Back Arrow
        requireActivity().enableHomeUp()
    }
}
