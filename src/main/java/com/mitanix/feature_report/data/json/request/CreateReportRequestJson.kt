/*
 * Request body for creating a report; the property names are the JSON keys as written.
 */
package com.mitanix.feature_report.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CreateReportRequestJson(
    val location_id: Long,
    val description: String,
    val number_of_files: Int
)
