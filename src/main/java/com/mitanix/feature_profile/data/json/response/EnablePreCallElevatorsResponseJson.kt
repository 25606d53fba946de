/*
 * Response wrapper whose required data key holds an EnablePreCallElevators value.
 */
package com.mitanix.feature_profile.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.feature_profile.domain.entity.EnablePreCallElevators

@JsonClass(generateAdapter = true)
@Keep
data class EnablePreCallElevatorsResponseJson(
    val data: EnablePreCallElevators
)
