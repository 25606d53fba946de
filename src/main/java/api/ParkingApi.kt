package api

import retrofit2.Call
import retrofit2.http.GET

/**
 * The parking side of the app's back end. Answers come as JSON maps whose "data" holds the items.
 */
interface ParkingApi {
    /** The signed-in user's licence plates: {data: [{id, license_plate, default}]}. */
    @GET("parking/license-plates")
    fun getLicensePlates(): Call<Map<String, @JvmSuppressWildcards Any?>>
}
