/*
 * Pairs a user name, read from the JSON key "user_name", with a boolean owner flag; the adapter
 * requires both.
 */
package com.mitanix.component_booking.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class BookingUser(
    @Json(name = "user_name") val userName: String,
    val owner: Boolean
) : Serializable
