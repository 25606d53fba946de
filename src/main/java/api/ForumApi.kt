package api

import com.mitanix.component_forum.data.json.request.CreateForumCommentRequestJson
import com.mitanix.component_forum.data.json.response.CreateForumCommentResponseJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Forum items of every type (markets, posts, topics, special offers), addressed by the type's api
 * name and the item's id.
 */
interface ForumApi {
    /**
     * The same forum/{type}/{id} path serves every item type; the answer holds the created
     * comment.
     */
    @POST("forum/{type}/{id}/comments")
    fun createComment(
        @Path("type") forumItemType: String,
        @Path("id") forumItemId: Long,
        @Body request: CreateForumCommentRequestJson
    ): Call<CreateForumCommentResponseJson>

    /**
     * The item's body is not read by the callers; the call only refreshes it on the server side.
     */
    @GET("forum/{type}/{id}")
    fun getItem(@Path("type") forumItemType: String, @Path("id") forumItemId: Long): Call<Void>
}
