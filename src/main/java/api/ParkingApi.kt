package api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The parking side of the app's back end. Answers come as JSON maps whose "data" holds the items.
 */
interface ParkingApi {
    /** The licence plates of the user [userUuid]: {data: [{id, license_plate, default}]}. */
    @GET("parking/users/{user}/license-plates")
    fun getLicensePlates(@Path("user") userUuid: String): Call<Map<String, @JvmSuppressWildcards Any?>>
}
