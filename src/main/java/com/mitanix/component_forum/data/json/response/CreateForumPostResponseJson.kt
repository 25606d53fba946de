/*
 * Response body carrying the created post under forum_post, required and non-null.
 */
package com.mitanix.component_forum.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.component_forum.data.json.entity.PostJson

@JsonClass(generateAdapter = true)
@Keep
data class CreateForumPostResponseJson(
    val forum_post: PostJson
)
