package entity

import widget.Widget

/** The widgets of one dashboard, as DashboardRepository loads and completes them. */
class WidgetList(var widgets: List<Widget> = emptyList())
