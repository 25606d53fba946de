package com.mitanix.feature_profile.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.baseapp.data.json.entity.UserJson

/**
 * A change of the user's profile: the user with the fields that change.
 */
@JsonClass(generateAdapter = true)
@Keep
data class EditProfileRequestJson(
    val user: UserJson
)
