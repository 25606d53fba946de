package com.mitanix.component_booking.data.json.response

import androidx.annotation.Keep
import com.mitanix.component_booking.data.json.entity.AssetInstance
import com.mitanix.component_booking.data.json.entity.BookingAsset
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import org.joda.time.DateTime

/**
 * A booking as the server returns it; the list repository fills in bookingAsset from its cached assets
 * and shifts the dates into the site's zone.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Booking(
    val id: String,
    @Json(name = "asset_id") val assetId: String,
    @Json(name = "instance_id") val instanceId: String,
    @Json(name = "from") var fromDate: DateTime,
    @Json(name = "to") var toDate: DateTime,
    @Json(name = "asset") var bookingAsset: BookingAsset?,
    @Json(name = "instance") val assetInstance: AssetInstance?
) : Serializable
