package codec

import com.mitanix.baseapp.data.json.entity.UserJson
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.domain.entity.UserPermissions
import converter.Converter

/** User <-> UserJson. A user without id decodes with id 0. */
object UserCodec : Converter<User, UserJson> {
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
    )

    override fun fromJson(json: UserJson): User = decode(json)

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
    )
}
