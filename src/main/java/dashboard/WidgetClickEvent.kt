package dashboard

import widget.WidgetType

/**
 * A tap on a widget's header or "more" button: the widget type, the item it concerns (an id, or
 * the category of a content block), and sender, true for the "more" button.
 */
data class WidgetClickEvent(val type: WidgetType, val item: Any?, val sender: Boolean)
