package com.mitanix.library_access.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of the issue-card request: the chosen card format and, when the format needs one, the
 * user's PIN.
 */
@JsonClass(generateAdapter = true)
@Keep
data class IssueCardRequestJson(
    @Json(name = "format_id")
    val formatId: String,
    @Json(name = "pin")
    val pin: String?
)
