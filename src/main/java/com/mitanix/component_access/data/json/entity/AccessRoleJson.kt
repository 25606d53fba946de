package com.mitanix.component_access.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One access role assigned to a user (profile access-role list): its id and name, and the
 * destination (door group) whose cards it opens.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AccessRoleJson(
    val id: String? = null,
    val name: String? = null,
    val destinationId: String? = null,
)
