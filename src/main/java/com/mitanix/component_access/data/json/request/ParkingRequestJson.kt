package com.mitanix.component_access.data.json.request

import com.mitanix.component_access.data.json.MapJsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

/** A plate to add or change; [default] true makes it the one in use. */
@JsonClass(generateAdapter = true)
data class LicensePlateRequestJson(val license_plate: String, val default: Boolean?)

/** A spot to reserve for a time (ISO date-times). */
@JsonClass(generateAdapter = true)
data class CreateParkingReservationRequestJson(val spot_uuid: String, val date_from: String, val date_to: String)

/**
 * A missing or non-string license_plate makes the cast throw. A missing default reads as null.
 */
class LicensePlateRequestJsonJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : MapJsonAdapter<LicensePlateRequestJson>(
    { LicensePlateRequestJson(it["license_plate"] as String, it["default"] as Boolean?) },
    { mapOf("license_plate" to it.license_plate, "default" to it.default) })

/**
 * All three values must be present strings, or the read throws on the cast.
 */
class CreateParkingReservationRequestJsonJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : MapJsonAdapter<CreateParkingReservationRequestJson>(
    { CreateParkingReservationRequestJson(it["spot_uuid"] as String, it["date_from"] as String, it["date_to"] as String) },
    { mapOf("spot_uuid" to it.spot_uuid, "date_from" to it.date_from, "date_to" to it.date_to) })
