/*
 * Declares Retrofit calls on forum posts, each a Call that sends nothing until executed or
 * enqueued. Creation takes the same CreateForumItemRequestJson as market creation, while editing
 * takes its own request type; all three answer with CreateForumPostResponseJson.
 */
package api

import com.mitanix.component_forum.data.json.request.CreateForumItemRequestJson
import com.mitanix.component_forum.data.json.request.EditForumPostRequestJson
import com.mitanix.component_forum.data.json.response.CreateForumPostResponseJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** Posts of the forum: create, read and edit. */
interface PostApi {
    @POST("forum/posts")
    fun createPost(@Body request: CreateForumItemRequestJson): Call<CreateForumPostResponseJson>

    @GET("forum/posts/{id}")
    fun fetch(@Path("id") id: Long): Call<CreateForumPostResponseJson>

    @PUT("forum/posts/{id}")
    fun edit(@Path("id") id: Long, @Body request: EditForumPostRequestJson): Call<CreateForumPostResponseJson>
}
