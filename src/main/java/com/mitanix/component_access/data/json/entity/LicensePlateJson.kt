package com.mitanix.component_access.data.json.entity

import com.mitanix.component_access.data.json.MapJsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

/** A licence plate as the back end gives it; [default] marks the one in use. */
data class LicensePlateJson(val id: String?, val license_plate: String?, val default: Boolean?)

/** The answer to a plate's creation or change: {data: {license_plate}}. */
@JsonClass(generateAdapter = true)
data class LicensePlateResponseJson(val data: Data?) {
    data class Data(val license_plate: LicensePlateJson?)
}

/**
 * The Moshi argument goes unused, because the answer is built from the raw JSON map.
 */
class LicensePlateResponseJsonJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : MapJsonAdapter<LicensePlateResponseJson>({ json ->
    LicensePlateResponseJson((json["data"] as Map<*, *>?)?.let { data ->
        LicensePlateResponseJson.Data((data["license_plate"] as Map<*, *>?)?.let {
            // readJsonValue gives numbers as Double, so an id of 12 becomes "12.0". A plate or
            // default of another type makes the cast throw.
            LicensePlateJson(it["id"]?.toString(), it["license_plate"] as String?, it["default"] as Boolean?)
        })
    })
})
