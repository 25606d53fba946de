package api

import com.mitanix.component_access.data.json.response.GetCompanyParkingSpotsResponseJson
import com.mitanix.component_access.data.json.response.GetParkingSpotsResponseJson
import com.mitanix.component_access.data.json.request.ReleaseParkingReservationRequestJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The parking side of the app's back end. Answers come as JSON maps whose "data" holds the items.
 */
interface ParkingApi {
    /** The signed-in user's licence plates: {data: [{id, license_plate, default}]}. */
    @GET("parking/license-plates")
    fun getLicensePlates(): Call<Map<String, @JvmSuppressWildcards Any?>>

    /** The parking spot counts of the company [companyUuid]. */
    @GET("parking/companies/{company}/spots")
    fun getParkingSpots(@Path("company") companyUuid: String): Call<GetParkingSpotsResponseJson>

    /** The parking spots the company [companyUuid] may still book. */
    @GET("parking/companies/{company}/bookable-spots")
    fun getBookableSpots(@Path("company") companyUuid: String): Call<GetCompanyParkingSpotsResponseJson>

    /** Gives the reserved spot back for a time: {data: the reservation as it is now}. */
    @POST("parking/users/{user}/reservations/{reservation}/release")
    fun releaseParkingReservation(
        @Path("user") userUuid: String,
        @Path("reservation") reservationUuid: String,
        @Body request: ReleaseParkingReservationRequestJson,
    ): Call<Map<String, @JvmSuppressWildcards Any?>>
}
