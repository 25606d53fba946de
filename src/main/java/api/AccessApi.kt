package api

import com.mitanix.component_access.data.json.entity.AccessRoleJson
import com.mitanix.component_access.data.json.request.UpdateUserAcsPhotoRequestJson
import com.mitanix.component_access.data.json.response.GetAcsUserPhotoJson
import com.mitanix.component_access.data.json.response.GetAvailableCardsResponseJson
import com.mitanix.component_access.data.json.response.GetBlacklistedDevicesJson
import com.mitanix.component_access.data.json.response.GetCardProvidersJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The access side of the app's back end, under the user given in the "user" path parameter.
 */
interface AccessApi {
    /**
     * Reads the photo under the same path that updateUserAcsPhoto writes with PUT.
     */
    @GET("access/users/{user}/photo")
    fun getUserPhoto(@Path("user") userName: String): Call<GetAcsUserPhotoJson>

    /**
     * The parameter is named sessionKey, but it fills the same {user} segment as userName in
     * getUserPhoto.
     */
    @PUT("access/users/{user}/photo")
    fun updateUserAcsPhoto(
        @Path("user") sessionKey: String,
        @Body updateUserAcsPhotoRequest: UpdateUserAcsPhotoRequestJson,
    ): Call<Any>

    /** The access roles of the user [userUuid]. */
    @GET("users/{user}/access-roles")
    fun getAccessRoles(@Path("user") userUuid: String): Call<List<AccessRoleJson>>

    /** The cards that the company [companyUuid] may still hand out. */
    @GET("access/companies/{company}/available-cards")
    fun getAvailableCards(@Path("company") companyUuid: String): Call<GetAvailableCardsResponseJson>

    /** The user asks for access (a card permission): {data: {status}}; 403 when the company gives none through the app. */
    @POST("access/users/{user}/access-request")
    fun requestAccess(@Path("user") userName: String): Call<Map<String, @JvmSuppressWildcards Any?>>

    /**
     * The user named in the path selects whose card providers come back.
     */
    @GET("access/users/{user}/card-providers")
    fun getCardProviders(@Path("user") userName: String): Call<GetCardProvidersJson>

    /** A null [type] lists the blacklisted devices of every type. */
    @GET("access/card-providers/{uuid}/blacklisted-devices")
    fun getBlackListedDevices(@Path("uuid") cardProviderUuid: String, @Query("type") type: String?): Call<GetBlacklistedDevicesJson>

    /** The settings of a site, as the back end sends them. */
    @GET("sites/{siteUuid}/settings")
    fun getSiteSettings(@Path("siteUuid") siteUuid: String): Call<Map<String, @JvmSuppressWildcards Any?>>
}
