package com.mitanix.component_access.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One access role assigned to a user (profile access-role list): its id and name.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AccessRoleJson(
    val id: String? = null,
    val name: String? = null,
)
