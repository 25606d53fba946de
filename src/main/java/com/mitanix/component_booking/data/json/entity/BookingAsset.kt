package com.mitanix.component_booking.data.json.entity

import androidx.annotation.Keep
import com.mitanix.component_about.data.json.entity.GalleryJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A bookable asset (a desk, a room, a zone) with its instances counted and its default booking time.
 */
@Keep
@JsonClass(generateAdapter = true)
data class BookingAsset(
    val id: String,
    val name: String?,
    val images: List<GalleryJson>?,
    val location: Location?,
    @Json(name = "instance_counts") val instanceCounts: InstanceCounts?,
    val tags: List<Tag>?,
    @Json(name = "site_id") val siteId: String?,
    val settings: AssetSettings?
) : Serializable
