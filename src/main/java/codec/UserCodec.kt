/*
 * Converts users between the domain entity and the server's JSON; decoding also derives the terms
 * and privacy flags from the agreements list and maps the nested company and image.
 */
package codec

import com.mitanix.baseapp.data.json.entity.CompanyJson
import com.mitanix.baseapp.data.json.entity.UserJson
import com.mitanix.baseapp.domain.entity.Company
import com.mitanix.baseapp.domain.entity.User
import mapping.ImageMapper
import com.mitanix.baseapp.domain.entity.UserPermissions
import converter.Converter

/** User <-> UserJson. A user without id decodes with id 0. */
object UserCodec : Converter<User, UserJson> {
    /**
     * The JSON uuid is written from the entity's name, mirroring decode; only the granted
     * permissions and the company's id, uuid and name go out, so agreements, image and logo are
     * not written.
     */
    override fun toJson(entity: User): UserJson = UserJson(
        id = entity.id,
        uuid = entity.name,
        email = entity.email,
        firstName = entity.firstName,
        lastName = entity.lastName,
        status = entity.status,
        language = entity.language,
        geofencingToken = entity.geofencingToken,
        permissions = entity.permissions?.granted,
        company = entity.company?.let { CompanyJson(it.id, it.uuid, it.name) },
        contactLink = entity.contactLink,
        phone = entity.phone,
    )

    override fun fromJson(json: UserJson): User = decode(json)

    /**
     * Both name and uuid take the JSON uuid. Agreements example: [{type: terms, is_valid: false}]
     * gives terms not accepted but privacy accepted, because a missing entry, a null list or any
     * is_valid other than false counts as accepted.
     */
    fun decode(json: UserJson): User = User(
        id = json.id ?: 0L,
        name = json.uuid,
        email = json.email,
        firstName = json.firstName,
        lastName = json.lastName,
        status = json.status,
        language = json.language,
        geofencingToken = json.geofencingToken,
        permissions = json.permissions?.let { UserPermissions(it) },
        uuid = json.uuid,
        isTermsAccepted = json.agreements.isAccepted("terms"),
        isPrivacyPolicyAccepted = json.agreements.isAccepted("privacy"),
        company = json.company?.let { Company(it.uuid, it.id ?: 0L, it.name, it.logo?.let(ImageMapper::map)) },
        image = json.image?.let { ImageMapper.map(it) },
        contactLink = json.contactLink,
        phone = json.phone,
    )

    /** An agreement counts as accepted unless the server lists it with is_valid false. */
    private fun List<Map<String, Any?>>?.isAccepted(type: String): Boolean =
        this?.firstOrNull { it["type"] == type }?.get("is_valid") != false
}
