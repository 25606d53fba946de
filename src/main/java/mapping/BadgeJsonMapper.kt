package mapping

import com.mitanix.library_access.data.json.response.BadgeDataJson
import com.squareup.moshi.Moshi

/**
 * Turns a badge into its JSON text and back, for the badge cache in the preferences.
 */
object BadgeJsonMapper {
    private val adapter by lazy { Moshi.Builder().build().adapter(BadgeDataJson::class.java) }

    fun serialize(badge: BadgeDataJson): String = adapter.toJson(badge)

    fun deserialize(json: String): BadgeDataJson = adapter.fromJson(json)!!
}
