package accessmapper

import com.mitanix.component_access.data.json.entity.AccessRoleJson
import converter.Converter
import reservation3.AccessRole
import reservation3.AccessRoleDetail

/** A role as the server sends it; a role without a destination has no detail. */
object AccessRolesDefault : Converter<AccessRole, AccessRoleJson> {
    /**
     * Only the detail's destination id is written, so a role without detail sends a null
     * destination.
     */
    override fun toJson(entity: AccessRole): AccessRoleJson =
        AccessRoleJson(entity.id, entity.name, entity.detail?.destinationId)

    override fun fromJson(json: AccessRoleJson): AccessRole =
        AccessRole(json.id, json.name, json.destinationId?.let { AccessRoleDetail(it) })
}
