package api

import com.mitanix.component_access.data.json.request.UpdateUserAcsPhotoRequestJson
import com.mitanix.component_access.data.json.response.GetAcsUserPhotoJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The access side of the app's back end, under the user given in the "user" path parameter.
 */
interface AccessApi {
    @GET("access/users/{user}/photo")
    fun getUserPhoto(@Path("user") userName: String): Call<GetAcsUserPhotoJson>

    @PUT("access/users/{user}/photo")
    fun updateUserAcsPhoto(
        @Path("user") sessionKey: String,
        @Body updateUserAcsPhotoRequest: UpdateUserAcsPhotoRequestJson,
    ): Call<Any>
}
