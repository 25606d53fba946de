package codec

import com.mitanix.baseapp.data.json.entity.SiteJson
import com.mitanix.baseapp.domain.entity.Site
import converter.Converter

/** Site <-> SiteJson; the timezone comes later, from the site's settings. */
object SiteCodec : Converter<Site, SiteJson> {
    /**
     * The timezone is not part of SiteJson.
     */
    override fun toJson(entity: Site): SiteJson = SiteJson(entity.id, entity.name, entity.isDefault)

    override fun fromJson(json: SiteJson): Site = decode(json)

    /**
     * The JSON field is_default becomes isDefault.
     */
    fun decode(json: SiteJson): Site = Site(json.id, json.name, json.is_default)
}
