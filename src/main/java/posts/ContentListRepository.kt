/*
 * Builds one ContentEntry from each item map of one type's forum list; the base class gets the
 * path forum/<type> and the key items. The text falls back to description when text is absent, and
 * a flag counts as set only when its value is exactly true.
 */
package posts

import com.mitanix.component_forum.domain.entity.ForumComment
import postdata.ContentEntry
import widgetdata.ListWidgetRepository

/** The community items of one type ([type]: posts, news, markets, special-offers) that a dashboard widget lists. */
class ContentListRepository(type: String) : ListWidgetRepository<ContentEntry>("forum/$type", "items") {
    /**
     * A comments value that is not a list gives no comments, but each element of a list is taken
     * as a map unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun entry(json: Map<String, Any?>) =
        ContentEntry(json["id"].asLong(), json["title"] as String?, (json["text"] ?: json["description"]) as String?, json["type"] as String?,
            json["author_name"] as String?, json["ended"] == true, json["redeemed"] == true,
            (json["comments"] as? List<Map<String, Any?>>).orEmpty().map {
                // Each comment needs a string message; its author and creation time may be
                // missing.
                ForumComment(it["id"].asLong(), it["message"] as String, it["author_name"] as String?, it["created_at"] as String?)
            })
}
