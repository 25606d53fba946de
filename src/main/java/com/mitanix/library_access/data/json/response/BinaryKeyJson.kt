package com.mitanix.library_access.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Salto binary key that the SDK takes as its endpoint's card data.
 */
@JsonClass(generateAdapter = true)
@Keep
data class BinaryKeyJson(
    @Json(name = "binary_key")
    val binaryKey: String?
)
