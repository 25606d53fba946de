/*
 * Request body holding exactly one non-null comment, read and written by
 * CreateForumCommentRequestJsonJsonAdapter.
 */
package com.mitanix.component_forum.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.component_forum.data.json.entity.ForumCommentJson

@JsonClass(generateAdapter = true)
@Keep
data class CreateForumCommentRequestJson(
    val comment: ForumCommentJson
)
