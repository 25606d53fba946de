package com.mitanix.component_access.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The parking spots a company may book (GET parking/companies/{company}/bookable-spots): per company
 * its uuid and spots_allowed {total, bookable}.
 */
@Keep
@JsonClass(generateAdapter = true)
data class GetCompanyParkingSpotsResponseJson(
    val companies: List<CompanyJson> = emptyList()
) {
    /**
     * Either the uuid or the spots_allowed object of a company may be null or missing, and both
     * counts inside spots_allowed may be null.
     */
    data class CompanyJson(val uuid: String?, val spotsAllowed: SpotsAllowedJson?)

    data class SpotsAllowedJson(val total: Int?, val bookable: Int?)
}
