package reservation3

import java.io.Serializable

/** An access role of the user: its [id], [name] and the destination its cards open ([detail]). */
data class AccessRole(
    val id: String?,
    val name: String?,
    val detail: AccessRoleDetail?,
) : Serializable
