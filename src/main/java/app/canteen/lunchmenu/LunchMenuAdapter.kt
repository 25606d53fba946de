/*
 * Shows lunch menus as rows that open to reveal a description and photo strip, with an optional
 * cutoff row that counts the hidden menus. Callers push data through setMenus, which also picks
 * the one open row by id, and through updateImages, which stores photo URIs per menu id and
 * rebinds the matching rows. onBindViewHolder compares each menu id with selectedMenuId to bind a
 * row open or closed, and the animation helpers then grow or shrink its lower section. Header
 * clicks only report the menu id to the caller, so a row opens or closes only when the caller
 * calls setMenus with a new selected id.
 */
package app.canteen.lunchmenu

import analytics.AnalyticsLogger
import analyticsparams.EventCategory
import analyticsparams.EventOrigin
import analyticsparams.MealId
import analyticsparams.MenuDay
import android.animation.ValueAnimator
import android.net.Uri
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.component_canteen.domain.entity.LunchMenu
import formatting.NumberFormats
import app.images.UploadingImageAdapter
import app.resource.DashboardLayoutIds
import app.resource.StringIds
import app.resource.ViewIds
import events.AnalyticsEvent
import util.ViewUtils
import java.text.NumberFormat

/**
 * A null itemLimit shows every menu; a number N shows the first N menus and then one show-more
 * row.
 */
class LunchMenuAdapter(
    private val onClickShowMoreListener: (menuId: Long) -> Unit,
    private val onClickPhotoListener: (menu: LunchMenu, image: Image) -> Unit,
    private val onClickAddPhotoListener: (menuId: Long) -> Unit,
    private val onClickRedirectToCanteenDetail: () -> Unit,
    private val itemLimit: Int?,
    private val firebaseAnalytics: FirebaseAnalytics
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at -1, so no row is open until setMenus supplies an id that matches a menu.
     */
    private var selectedMenuId: Long = -1L
    private var menus: List<LunchMenu> = listOf()
    private val priceFormat: NumberFormat = NumberFormats.currencyFormat()
    private val animationDuration: Long = 400
    private val arrowRotation: Int = -180
    /**
     * One height is shared by all rows and rewritten on each open bind; running animations read it
     * on every frame.
     */
    private var expandedHeight = 150.dp()
    private var imagesByMenuId: Map<Long, List<Image>> = mapOf()

    companion object DpConverter {
        // Truncates toward zero, e.g. 150 at a density of 2.75 gives 412.5, stored as 412 pixels.
        fun Int.dp(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * Only the position equal to itemLimit gets type 2; with a null limit, no position matches and
     * every row is type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            itemLimit -> 2
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The views are inflated without a parent, so their layout params are set here by hand
            // to fill the width and wrap the height.
            2 -> ShowMoreViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(DashboardLayoutIds.dashboardHeaderLayout, null, false)
                    .apply {
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    } as ViewGroup
            )
            else -> MenuViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(DashboardLayoutIds.dashboardItemLayout, null, false)
                    .apply {
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    } as ViewGroup
            )
        }
    }

    // When the list is cut off at itemLimit, one extra row holds the "show more" item
    override fun getItemCount(): Int {
        // For example, a limit of 3 with 5 menus gives 4 rows, and a limit of 3 with 2 menus gives
        // 2 rows with no show-more row.
        return itemLimit?.let { if (menus.size > it) it + 1 else menus.size } ?: menus.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 2) {
            val headerViewHolder = holder as ShowMoreViewHolder
            // The count is the number of hidden menus, e.g. 5 menus with a limit of 3 shows 2.
            headerViewHolder.showMoreText.text = headerViewHolder.showMoreText.context.getString(
                StringIds.showMoreCount,
                menus.size - (itemLimit ?: 0)
            )
            headerViewHolder.itemView.setOnClickListener { onRedirectClicked(it) }
        } else {
            // Type 1 positions always fall below itemLimit or menus.size, so this index stays
            // within the list.
            val menu = menus[position]
            val menuViewHolder = holder as MenuViewHolder

            menuViewHolder.titleView.text = menu.title
            menuViewHolder.descriptionView.text = menu.description

            ViewUtils.applyTextStyle(menuViewHolder.descriptionView)
            // A null price leaves the text empty.
            menuViewHolder.priceView.text = menu.price?.let(priceFormat::format)

            ViewUtils.applyStyle(menuViewHolder.divider)
            menuViewHolder.headerLayout.setOnClickListener { onShowMoreClicked(menu, it) }

            if (selectedMenuId == menu.id) {
                bindExpandedItem(menuViewHolder, menu)
            } else bindCollapsedItem(menuViewHolder)
        }
    }

    private fun bindCollapsedItem(menuViewHolder: MenuViewHolder) {
        // Dropping the adapter keeps a recycled holder from showing photos left over from another
        // menu.
        menuViewHolder.imageList.adapter = null
        ViewUtils.hide(menuViewHolder.imageList)

        menuViewHolder.titleView.maxLines = 1

        // The height comes from the last layout pass, so the section animates shut only when it is
        // currently open.
        if (menuViewHolder.expandedLayout.height > 0) {
            animateExpansion(
                menuViewHolder,
                1f,
                0f
            )
        }
    }

    private fun bindExpandedItem(menuViewHolder: MenuViewHolder, menu: LunchMenu) {
        // An event is logged on every open bind, including rebinds caused by updateImages or
        // setMenus.
        AnalyticsLogger.logEvent(
            firebaseAnalytics,
            AnalyticsEvent.MenuItemExpanded, selectedMenuId.toString(),
            MealId.LunchMenu,
            EventCategory.Canteen,
            EventOrigin.MenuList,
            MenuDay.Current
        )

        menuViewHolder.titleView.maxLines = 3
        // Whether photos exist decides both the strip's visibility and the open height: 150dp with
        // photos, 80dp without.
        ViewUtils.setVisible(menuViewHolder.imageList, menu.images?.isNotEmpty() == true)
        if (menu.images?.isNotEmpty() == true) {
            expandedHeight = 150.dp()
        } else {
            expandedHeight = 80.dp()
        }

        menuViewHolder.imageList.apply {
            setHasFixedSize(true)
            // Upload URIs come from imagesByMenuId for this menu, and entries with a null uri are
            // skipped. The displayed list comes from menu.images.
            val imageAdapter = UploadingImageAdapter((imagesByMenuId[menu.id] ?: emptyList()).mapNotNull { it.uri }.map(Uri::parse), {
                onClickPhotoListener.invoke(menu, it)
            }).apply {
                submitList(menu.images)
            }
            adapter = imageAdapter
        }

        // The section animates open only from fully closed, so rebinding a row that is already
        // open does not replay the animation.
        if (menuViewHolder.expandedLayout.height == 0) {
            animateExpansion(
                menuViewHolder,
                0f,
                1f
            )
        }
    }

    private fun onRedirectClicked(view: View) {
        onClickRedirectToCanteenDetail.invoke()
    }

    private fun onShowMoreClicked(menu: LunchMenu, view: View) {
        onClickShowMoreListener.invoke(menu.id)
    }

    private fun animateExpansion(menuViewHolder: MenuViewHolder, startY: Float, endY: Float) {
        // Posting defers the animation until after the current bind returns, when the view's
        // height reflects layout.
        menuViewHolder.container.post {
            runLayoutAnimation(startY, endY, this, menuViewHolder)
        }
    }

    private fun runLayoutAnimation(
        startY: Float,
        endY: Float,
        adapter: LunchMenuAdapter,
        menuViewHolder: MenuViewHolder
    ) {
        // Each frame sets height = expandedHeight × fraction and arrow rotation = -180 × fraction.
        // At 0.5 with 150dp, that gives 75dp and -90 degrees.
        ValueAnimator.ofFloat(startY, endY).apply {
            duration = animationDuration
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                val float = it.animatedValue as Float
                adapter.apply {
                    menuViewHolder.expandedLayout.layoutParams =
                        menuViewHolder.expandedLayout.layoutParams.apply {
                            height = (expandedHeight * float).toInt()
                        }

                    menuViewHolder.headerLayout
                        .findViewById<AppCompatImageView>(ViewIds.arrowIcon).rotation =
                        arrowRotation * float
                }
            }
            start()
        }
    }

    /**
     * The map is replaced whole. Only ids that match a loaded menu trigger a rebind, and other
     * keys are kept but ignored.
     */
    fun updateImages(value: Map<Long, List<Image>>) {
        imagesByMenuId = value
        val menuUpdateList = ArrayList<LunchMenu>()
        imagesByMenuId.entries.forEach {
            val menu = menus.find { menuItem -> it.key == menuItem.id }
            menu?.let(menuUpdateList::add)
        }
        menuUpdateList.forEach { notifyItemChanged(menus.indexOf(it)) }
    }

    fun setMenus(lunchMenuData: List<LunchMenu>, selectedMenuId: Long) {
        // With equal contents, only the selection can differ, so just the old and new selected
        // rows are rebound.
        if (menus.isNotEmpty() && menus == lunchMenuData) {
            // The first index is the new selection and the second is the previous one. An id with
            // no match gives -1 and is skipped below. If both ids are the same, one row is
            // notified twice.
            val changedIndexList = listOf(
                menus.indexOfFirst { it.id == selectedMenuId },
                menus.indexOfFirst { it.id == this.selectedMenuId }
            )

            menus = lunchMenuData
            // The field must change before the notify calls so the rebinds read the new selection.
            this.selectedMenuId = selectedMenuId

            changedIndexList.forEach { changed ->
                if (changed >= 0) {
                    notifyItemChanged(changed)
                }
            }
        } else {
            menus = lunchMenuData
            this.selectedMenuId = selectedMenuId
            // A first load, or a list that changed, is redrawn whole.
            notifyDataSetChanged()
        }
    }

    /**
     * Header views sit inside headerLayout and the openable views inside expandedLayout. The
     * container is kept so animations can post to it.
     */
    class MenuViewHolder(expandableLayout: ViewGroup) : RecyclerView.ViewHolder(expandableLayout) {
        val container = expandableLayout
        val headerLayout: ConstraintLayout = expandableLayout.findViewById(ViewIds.headerLayout)
        val expandedLayout: ConstraintLayout = expandableLayout.findViewById(ViewIds.expandedLayout)

        val titleView: TextView = headerLayout.findViewById(ViewIds.titleText)
        val priceView: TextView = headerLayout.findViewById(ViewIds.priceText)
        val descriptionView: TextView = expandedLayout.findViewById(ViewIds.descriptionText)
        val divider: View = expandedLayout.findViewById(ViewIds.divider)
        val imageList: RecyclerView = expandedLayout.findViewById(ViewIds.imageList)
    }

    class ShowMoreViewHolder(view: ViewGroup) : RecyclerView.ViewHolder(view) {
        /**
         * The show-more layout reuses the title text id for its label.
         */
        val showMoreText: TextView = view.findViewById(ViewIds.titleText)
    }
}
