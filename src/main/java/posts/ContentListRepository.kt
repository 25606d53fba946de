package posts

import postdata.ContentEntry
import widgetdata.ListWidgetRepository

/** The community items of one type ([type]: posts, news, markets, special-offers) that a dashboard widget lists. */
class ContentListRepository(type: String) : ListWidgetRepository<ContentEntry>("forum/$type", "items") {
    override fun entry(json: Map<String, Any?>) =
        ContentEntry(json["id"].asLong(), json["title"] as String?, (json["text"] ?: json["description"]) as String?, json["type"] as String?)
}
