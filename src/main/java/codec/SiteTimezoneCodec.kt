/*
 * Converts a site's timezone between the domain entity and JSON by copying its one timezone field
 * either way.
 */
package codec

import com.mitanix.baseapp.data.json.entity.SiteTimezoneJson
import com.mitanix.baseapp.domain.entity.SiteTimezone
import converter.Converter

/** SiteTimezone <-> SiteTimezoneJson. */
object SiteTimezoneCodec : Converter<SiteTimezone, SiteTimezoneJson> {
    override fun toJson(entity: SiteTimezone): SiteTimezoneJson = SiteTimezoneJson(entity.timezone)

    /**
     * decode holds the mapping; fromJson only delegates.
     */
    override fun fromJson(json: SiteTimezoneJson): SiteTimezone = decode(json)

    fun decode(json: SiteTimezoneJson): SiteTimezone = SiteTimezone(json.timezone)
}
