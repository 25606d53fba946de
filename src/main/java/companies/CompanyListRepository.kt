/*
 * Turns each raw JSON entry of the companies widget list into a Company.
 */
package companies

import com.mitanix.baseapp.domain.entity.Company
import com.mitanix.baseapp.domain.entity.Image
import widgetdata.ListWidgetRepository

/** The companies of the building (the COMPANIES widget). */
class CompanyListRepository : ListWidgetRepository<Company>("companies", "companies") {
    /**
     * When asLong gives null for id, 0 is used; logo becomes an Image only when it is a JSON
     * object, otherwise null.
     */
    override fun entry(json: Map<String, Any?>) = Company(
        json["uuid"] as String?, json["id"].asLong() ?: 0L, json["name"] as String?,
        (json["logo"] as? Map<*, *>)?.let { Image(title = it["title"] as String?, url = it["url"] as String?) },
        json["type"] as String?, json["description"] as String?,
    )
}
