package com.mitanix.baseapp.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The user as the back end sends it (users/me) and takes it back (profile update). Every field may
 * be missing; permissions map a permission name to whether the user has it.
 */
@Keep
@JsonClass(generateAdapter = true)
data class UserJson @JvmOverloads constructor(
    val id: Long? = null,
    val uuid: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val buildingId: Long? = null,
    val status: String? = null,
    val language: String? = null,
    val geofencingToken: String? = null,
    val permissions: Map<String, Boolean>? = null,
    /** The agreements (terms, privacy) and whether the user's acceptance is valid: {type, is_valid}. */
    val agreements: List<Map<String, Any?>>? = null,
    val company: CompanyJson? = null,
    val image: ImageJson? = null,
    val contactLink: String? = null,
    val phone: String? = null,
)
