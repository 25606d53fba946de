package widget

import kotlin.jvm.internal.DefaultConstructorMarker
import layout.LayoutMode

/**
 * One dashboard widget: its type, layout and position (higher first, see
 * DashboardWidgetComparator), the badge count and highlight its repository reports, and an optional
 * title (content blocks are grouped under it).
 */
class Widget(
    val type: WidgetType,
    val layout: LayoutMode?,
    position: Int,
    var badgeCount: Int,
    var isHighlighted: Boolean,
    val title: String?
) {
    /**
     * The comparator orders by this. Only setSortOrder changes it after construction, so a new
     * sort order moves the widget at the next sort.
     */
    var position: Int = position
        private set

    /**
     * The Java callers' form of the default arguments: each bit of mask set (from bit 2, position)
     * takes the default for that parameter (0, 0, false, null).
     */
    constructor(
        type: WidgetType, layout: LayoutMode?, position: Int, badgeCount: Int, highlighted: Boolean,
        title: String?, mask: Int, marker: DefaultConstructorMarker?
    ) : this(
        type, layout,
        if (mask and 4 != 0) 0 else position,
        if (mask and 8 != 0) 0 else badgeCount,
        if (mask and 16 != 0) false else highlighted,
        if (mask and 32 != 0) null else title
    )

    /**
     * Only position has a Kotlin default here; the badge starts at 0, with no highlight and no
     * title.
     */
    constructor(type: WidgetType, layout: LayoutMode?, position: Int = 0) :
        this(type, layout, position, 0, false, null)

    /** The type describes the header (title, clickable); callers reach it as info or config. */
    val info: WidgetType get() = type
    /**
     * info and config both return type itself.
     */
    val config: WidgetType get() = type

    /** The number shown beside the header on the profile dashboard. */
    val value: Int get() = badgeCount

    /** The sort order is the position that DashboardWidgetComparator orders by. */
    fun setSortOrder(sortOrder: Int) {
        position = sortOrder
    }

    override fun toString(): String = "Widget($type, $layout, position=$position, title=$title)"
}
