/*
 * Converts a notification permission between its domain and JSON forms. Both directions copy uuid,
 * name and state unchanged.
 */
package profilemapping

import com.mitanix.feature_profile.data.json.entity.NotificationPermissionJson
import converter.Converter
import notification.NotificationPermission

/** NotificationPermission <-> NotificationPermissionJson. */
object NotificationPermissionsDefault : Converter<NotificationPermission, NotificationPermissionJson> {
    /**
     * toJson and fromJson mirror each other, so a permission sent through both comes back with the
     * same three values.
     */
    override fun toJson(entity: NotificationPermission): NotificationPermissionJson =
        NotificationPermissionJson(uuid = entity.uuid, name = entity.name, state = entity.state)

    override fun fromJson(json: NotificationPermissionJson): NotificationPermission =
        NotificationPermission(uuid = json.uuid, name = json.name, state = json.state)
}
