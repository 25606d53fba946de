/*
 * Retrofit interface for the signed-in user's data and session: reading the current user, their
 * sites and a site's settings, and deleting or refreshing the token.
 */
package app.api

import com.mitanix.baseapp.data.json.entity.SiteJson
import com.mitanix.baseapp.data.json.entity.SiteTimezoneJson
import com.mitanix.baseapp.data.json.request.RefreshTokenRequestJson
import com.mitanix.baseapp.data.json.response.GetUserResponseJson
import com.mitanix.baseapp.data.json.response.RefreshTokenResponseJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface UserApi {

  @GET("users/me")
  fun getCurrentUser(): Call<GetUserResponseJson>

  @GET("sites/{siteUuid}/settings")
  fun getSiteSettings(@Path("siteUuid") siteUuid: String): Call<SiteTimezoneJson>

  /**
   * DELETE on the token path; the reply body is typed Any.
   */
  @DELETE("token")
  fun logout(): Call<Any>

  /**
   * Uses the same token path as logout, but with POST and a refresh-token body.
   */
  @POST("token")
  fun refreshToken(@Body refreshToken: RefreshTokenRequestJson): Call<RefreshTokenResponseJson>

  /**
   * The parameter named userId fills the userUuid path segment.
   */
  @GET("users/{userUuid}/sites")
  fun getUserSites(@Path("userUuid") userId: String): Call<List<SiteJson>>
}
