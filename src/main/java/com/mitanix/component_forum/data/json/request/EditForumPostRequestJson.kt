/*
 * Edit request body holding one required PostJson under forum_post.
 */
package com.mitanix.component_forum.data.json.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.component_forum.data.json.entity.PostJson

@JsonClass(generateAdapter = true)
@Keep
data class EditForumPostRequestJson(
    val forum_post: PostJson
)
