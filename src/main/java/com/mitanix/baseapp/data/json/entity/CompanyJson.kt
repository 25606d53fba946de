package com.mitanix.baseapp.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** The user's company as users/me and companies/{id} send it. Every field may be missing. */
@Keep
@JsonClass(generateAdapter = true)
data class CompanyJson(
    val id: Long? = null,
    val uuid: String? = null,
    val name: String? = null,
    val logo: ImageJson? = null,
)
