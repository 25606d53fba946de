/*
 * Response body of a locations request: one page of LocationJson entries plus PagingJson paging
 * data, and both keys are required.
 */
package com.mitanix.feature_report.data.json.response

import androidx.annotation.Keep
import com.mitanix.baseapp.data.json.entity.LocationJson
import com.mitanix.baseapp.data.json.entity.PagingJson
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GetLocationsResponseJson(
    val locations: List<LocationJson>,
    val paging: PagingJson
)
