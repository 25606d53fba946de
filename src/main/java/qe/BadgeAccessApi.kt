/*
 * Retrofit interface for reading, creating, changing the state of and deleting a user's badges,
 * and for reading card formats, all under access/users/{user}. Each method only builds a Call,
 * which sends nothing until the caller executes or enqueues it.
 */
package qe

import com.mitanix.library_access.data.json.request.IssueCardRequestJson
import com.mitanix.library_access.data.json.response.BadgeDataJson
import com.mitanix.library_access.data.json.response.CardFormatJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface BadgeAccessApi {
    @GET("access/users/{user}/badges")
    fun getBadges(@Path("user") userUuid: String): Call<List<BadgeDataJson>>

    @POST("access/users/{user}/badges")
    fun issueCard(@Path("user") userUuid: String, @retrofit2.http.Body body: IssueCardRequestJson): Call<BadgeDataJson>

    /**
     * The new state travels as a path segment, so the PATCH has no body; CardIssueAction passes a
     * lowercased CardStatus name here.
     */
    @PATCH("access/users/{user}/badges/{badge}/{state}")
    fun updateBadgeState(@Path("user") userUuid: String, @Path("badge") badge: String, @Path("state") state: String): Call<Any>

    @retrofit2.http.DELETE("access/users/{user}/badges/{badge}")
    fun revokeBadge(@Path("user") userUuid: String, @Path("badge") badge: String): Call<Any>

    @GET("access/users/{user}/card-formats")
    fun getCardFormats(@Path("user") userUuid: String?): Call<List<CardFormatJson>>
}
