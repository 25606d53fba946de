package api

import com.mitanix.component_access.data.json.response.GetCompanyParkingSpotsResponseJson
import com.mitanix.component_access.data.json.response.GetParkingSpotsResponseJson
import com.mitanix.component_access.data.json.entity.LicensePlateResponseJson
import com.mitanix.component_access.data.json.request.CreateParkingReservationRequestJson
import com.mitanix.component_access.data.json.request.LicensePlateRequestJson
import com.mitanix.component_access.data.json.request.ReleaseParkingReservationRequestJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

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

    /** The parking's garages with their levels. */
    @GET("parking/locations")
    fun getLocations(): Call<com.mitanix.component_access.data.json.response.GetLocationListResponseJson>

    /** The spots of the company [companyUuid] that no reservation holds for any of [dateFrom, dateTo): {spots: [{uuid, number, location}]}. */
    @GET("parking/companies/{company}/free-spots")
    fun getFreeSpots(
        @Path("company") companyUuid: String,
        @Query("date_from") dateFrom: String,
        @Query("date_to") dateTo: String,
    ): Call<Map<String, @JvmSuppressWildcards Any?>>

    /** A new plate of the user; the answer holds it with its id. */
    @POST("parking/license-plates")
    fun addLicensePlate(@Body request: LicensePlateRequestJson): Call<LicensePlateResponseJson>

    /** Changes the plate [id] (its number; default true makes it the one in use). */
    @PUT("parking/license-plates/{id}")
    fun editLicensePlate(@Path("id") id: String, @Body request: LicensePlateRequestJson): Call<LicensePlateResponseJson>

    /**
     * Call<Unit>: only success or failure matters. The id is a String here, as in
     * editLicensePlate.
     */
    @DELETE("parking/license-plates/{id}")
    fun deleteLicensePlate(@Path("id") id: String): Call<Unit>

    /** Reserves a spot for the user [userUuid]: {data: reservation}. */
    @POST("parking/users/{user}/reservations")
    fun createParkingReservation(
        @Path("user") userUuid: String,
        @Body request: CreateParkingReservationRequestJson,
    ): Call<Map<String, @JvmSuppressWildcards Any?>>

    /** Gives the reservation's spot free for a time: {data: reservation} as it is left. */
    @POST("parking/users/{user}/reservations/{reservation}/release")
    fun releaseParkingReservation(
        @Path("user") userUuid: String,
        @Path("reservation") reservationUuid: String,
        @Body request: ReleaseParkingReservationRequestJson,
    ): Call<Map<String, @JvmSuppressWildcards Any?>>
}
