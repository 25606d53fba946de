/*
 * Holds one card format as exchanged in JSON, with each property bound to a snake_case key by
 * @Json and read or written by the adapter that @JsonClass asks Moshi for. Only code, id, name,
 * provider and type are non-null.
 */
package com.mitanix.library_access.data.json.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import androidx.annotation.Keep

@Keep
@JsonClass(generateAdapter = true)
data class CardFormatJson(
    @Json(name = "bits")
    val bits: Int?,
    @Json(name = "code")
    val code: String,
    @Json(name = "company_id")
    val companyId: String?,
    @Json(name = "description")
    val description: String?,
    @Json(name = "facility_code")
    val facilityCode: Any?,
    @Json(name = "facility_code_format")
    val facilityCodeFormat: Any?,
    @Json(name = "facility_code_max")
    val facilityCodeMax: Any?,
    @Json(name = "facility_code_min")
    val facilityCodeMin: Any?,
    @Json(name = "has_facility_code")
    val hasFacilityCode: Boolean?,
    @Json(name = "id")
    val id: String,
    @Json(name = "is_default")
    val isDefault: Boolean?,
    @Json(name = "name")
    val name: String,
    @Json(name = "number_format")
    val numberFormat: String?,
    @Json(name = "number_max")
    val numberMax: Long?,
    @Json(name = "number_min")
    val numberMin: Int?,
    @Json(name = "pin")
    val pin: Pin?,
    @Json(name = "provider")
    val provider: String,
    @Json(name = "type")
    val type: String
)
