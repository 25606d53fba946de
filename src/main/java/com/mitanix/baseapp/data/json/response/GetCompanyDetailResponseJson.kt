package com.mitanix.baseapp.data.json.response

import androidx.annotation.Keep
import com.mitanix.baseapp.data.json.entity.CompanyJson
import com.squareup.moshi.JsonClass

/** The answer of companies/{id}: the company. */
@JsonClass(generateAdapter = true)
@Keep
data class GetCompanyDetailResponseJson(
    val company: CompanyJson
)
