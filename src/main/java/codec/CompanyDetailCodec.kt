/*
 * Converts companies between the domain entity and its JSON form through the Converter interface.
 */
package codec

import com.mitanix.baseapp.data.json.entity.CompanyJson
import com.mitanix.baseapp.domain.entity.CompanyDetail
import converter.Converter
import mapping.ImageMapper

/** CompanyDetail <-> CompanyJson. A company without id decodes with id 0. */
object CompanyDetailCodec : Converter<CompanyDetail, CompanyJson> {
    /**
     * Writes only id, uuid and name; the logo is not written.
     */
    override fun toJson(entity: CompanyDetail): CompanyJson = CompanyJson(entity.companyId, entity.uuid, entity.name)

    /**
     * The logo is mapped through ImageMapper only when present.
     */
    override fun fromJson(json: CompanyJson): CompanyDetail =
        CompanyDetail(json.id ?: 0L, json.uuid, json.name, json.logo?.let(ImageMapper::map))
}
