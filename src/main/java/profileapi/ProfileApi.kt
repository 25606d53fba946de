package profileapi

import com.mitanix.baseapp.data.json.response.GetUserResponseJson
import com.mitanix.component_access.data.json.entity.AccessRoleJson
import com.mitanix.feature_profile.data.json.request.EditProfileRequestJson
import com.mitanix.feature_profile.data.json.response.EnablePreCallElevatorsResponseJson
import com.mitanix.feature_profile.data.json.response.GetNotificationPermissionResponseJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The signed-in user's profile: saving its fields (the saved user comes back), its notification
 * permissions and whether elevators are called ahead for it.
 */
interface ProfileApi {
    /**
     * Keyed by the numeric user id; the other user paths here take the uuid.
     */
    @PUT("users/{userId}")
    fun updateProfile(@Path("userId") userId: Long, @Body data: EditProfileRequestJson): Call<GetUserResponseJson>

    @GET("users/{userUuid}/notification-permissions")
    fun getNotificationPermissions(@Path("userUuid") userUuid: String): Call<GetNotificationPermissionResponseJson>

    /**
     * Uses "me" in the path, so no user id is sent.
     */
    @GET("users/me/precall-elevators")
    fun getPreCallElevators(): Call<EnablePreCallElevatorsResponseJson>

    /** The user's access roles (the edit screen removes each before assigning a new one). */
    @GET("users/{userUuid}/access-roles")
    fun getAccessRoles(@Path("userUuid") userUuid: String): Call<List<AccessRoleJson>>

    /** The same roles, which the edit screen matches by role id. */
    @GET("users/{userUuid}/access-roles")
    fun getAccessRolesById(@Path("userUuid") userUuid: String): Call<List<AccessRoleJson>>

    /**
     * POST and DELETE on the same path assign and remove one role. Call<Unit> reads no body.
     */
    @POST("users/{userUuid}/access-roles/{accessRoleUuid}")
    fun assignAccessRole(@Path("userUuid") userUuid: String, @Path("accessRoleUuid") accessRoleUuid: String): Call<Unit>

    /**
     * The same path as assignAccessRole; the edit screen removes the old role before assigning a
     * new one.
     */
    @DELETE("users/{userUuid}/access-roles/{accessRoleUuid}")
    fun removeAccessRole(@Path("userUuid") userUuid: String, @Path("accessRoleUuid") accessRoleUuid: String): Call<Unit>

    /** Turns one notification permission on or off ({"state": true|false}). */
    @PUT("users/{userUuid}/notification-permissions/{permissionUuid}")
    fun changeNotificationPermission(
        @Path("userUuid") userUuid: String,
        @Path("permissionUuid") permissionUuid: String,
        @Body state: Map<String, Boolean>,
    ): Call<Unit>
}
