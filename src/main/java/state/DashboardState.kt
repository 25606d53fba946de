package state

import com.mitanix.feature_dashboard.data.json.entity.DashboardJson
import com.mitanix.feature_dashboard.data.json.entity.WeatherJson
import com.mitanix.feature_dashboard.data.json.entity.WidgetJson
import converter.Converter
import entity.WidgetList
import layout.LayoutMode
import widget.Widget
import widget.WidgetType

/**
 * Converter of DashboardRepository: a server dashboard to the WidgetList and back. Widgets of a
 * type this app does not know are left out; an unknown or missing layout is null, a missing
 * position 0. The server's order is kept (DashboardWidgetComparator sorts later).
 */
enum class DashboardState : Converter<WidgetList, DashboardJson?> {
    /**
     * In fromJson a type that WidgetType.fromKey does not know drops the widget. The layout
     * matches a LayoutMode name ignoring case.
     */
    INITIAL;

    /** A missing dashboard (the response had none) gives no widgets. */
    override fun fromJson(json: DashboardJson?): WidgetList = WidgetList(json?.widgets.orEmpty().mapNotNull { widgetJson ->
        WidgetType.fromKey(widgetJson.type)?.let { type ->
            Widget(
                type,
                LayoutMode.entries.firstOrNull { it.name.equals(widgetJson.layout, ignoreCase = true) },
                widgetJson.position ?: 0,
                0,
                false,
                widgetJson.title
            )
        }
    })

    /**
     * toJson always sends an empty salutation and an all-null weather, and never returns null
     * despite the nullable type.
     */
    override fun toJson(entity: WidgetList): DashboardJson? = DashboardJson(
        salutation = "",
        weather = WeatherJson(null, null, null),
        widgets = entity.widgets.map { WidgetJson(it.type.name, it.layout?.name, it.position, it.title) }
    )
}
