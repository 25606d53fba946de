/*
 * Response body of report creation, holding the created Report under the key report.
 */
package com.mitanix.feature_report.data.json.response

import androidx.annotation.Keep
import com.mitanix.feature_report.domain.entity.Report
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CreateReportResponseJson(
    val report: Report
)
