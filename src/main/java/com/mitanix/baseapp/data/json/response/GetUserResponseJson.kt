/*
 * Moshi model of a response object whose single required property is a UserJson.
 */
package com.mitanix.baseapp.data.json.response

import androidx.annotation.Keep
import com.mitanix.baseapp.data.json.entity.UserJson
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GetUserResponseJson(
    val user: UserJson
)
