/*
 * Declares Retrofit calls on the forum's market items; each returns a Call that runs only when the
 * caller executes or enqueues it. Creating, reading and editing all answer with the same
 * CreateForumMarketResponseJson type, while ending has its own.
 */
package api

import com.mitanix.component_forum.data.json.request.CreateForumItemRequestJson
import com.mitanix.component_forum.data.json.request.EditForumMarketRequestJson
import com.mitanix.component_forum.data.json.response.CreateForumMarketResponseJson
import com.mitanix.component_forum.data.json.response.MarkMarketAsEndedResponseJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** Market items of the forum: create, read, edit and end. */
interface MarketApi {
    @POST("forum/markets")
    fun createMarket(@Body request: CreateForumItemRequestJson): Call<CreateForumMarketResponseJson>

    @GET("forum/markets/{id}")
    fun fetch(@Path("id") id: Long): Call<CreateForumMarketResponseJson>

    @PUT("forum/markets/{id}")
    fun edit(@Path("id") id: Long, @Body request: EditForumMarketRequestJson): Call<CreateForumMarketResponseJson>

    /**
     * A POST with no body: the id in the path alone names the market to end.
     */
    @POST("forum/markets/{id}/end")
    fun markAsEnded(@Path("id") id: Long): Call<MarkMarketAsEndedResponseJson>
}
