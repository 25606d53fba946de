/*
 * Wraps a binary key payload found under the response's data field.
 */
package com.mitanix.library_access.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GetSaltoBinaryKeyResponseJson(val data: BinaryKeyJson)
