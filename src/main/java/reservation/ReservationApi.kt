/*
 * Declares the Retrofit HTTP endpoints for reservations: creating, updating and deleting a
 * reservation, listing reservable products, reading one product and its time frames, and listing
 * the signed-in user's reservations. Each method only builds a Retrofit Call, so nothing is sent
 * until the caller executes or enqueues it.
 */
package reservation

import com.mitanix.component_reservation.data.json.request.ReservationRequestJson
import com.mitanix.component_reservation.data.json.response.CreateReservationResponseJson
import com.mitanix.component_reservation.data.json.response.GetMyReservationListResponseJson
import com.mitanix.component_reservation.data.json.response.GetReservationFramesResponseJson
import com.mitanix.component_reservation.data.json.response.GetReservationProductListResponseJson
import com.mitanix.component_reservation.data.json.response.GetReservationResponseJson

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ReservationApi {

    @POST("reservations")
    fun createReservation(
        @Body body: ReservationRequestJson
    ): Call<CreateReservationResponseJson>

    /**
     * The defaults of 0 and 20 apply only when a Kotlin caller leaves the arguments out. Retrofit
     * drops a query parameter whose value is null, so dashboard is sent only when it is set
     * explicitly.
     */
    @GET("reservations/products")
    fun getReservationProductList(
        @Query("offset") offset: Int? = 0,
        @Query("limit") limit: Int? = 20,
        @Query("dashboard") dashboard: Boolean? = null
    ): Call<GetReservationProductListResponseJson>

    /**
     * Uses the same request and response types as createReservation, with the target reservation
     * given in the path.
     */
    @PUT("reservations/{reservationId}")
    fun updateReservation(
        @Path("reservationId") reservationId: Long,
        @Body body: ReservationRequestJson
    ): Call<CreateReservationResponseJson>

    /**
     * The date is sent exactly as the caller formats it, because nothing here parses or checks it.
     */
    @GET("reservations/products/{productId}/frames")
    fun getReservationFrames(
        @Path("productId") id: Long,
        @Query("date") date: String,
        @Query("limit") limit: Int
    ): Call<GetReservationFramesResponseJson>

    @GET("reservations/products/{productId}")
    fun getReservationProduct(
        @Path("productId") id: Long
    ): Call<GetReservationResponseJson>

    /**
     * The response body is discarded, so the caller can judge the outcome only from the HTTP
     * status.
     */
    @DELETE("reservations/{reservationId}")
    fun deleteReservation(
        @Path("reservationId") reservationId: Long
    ): Call<Void>

    /**
     * Unlike the product list, offset is required and limit has no default, so passing null for
     * limit leaves it out of the URL.
     */
    @GET("users/me/reservations")
    fun getMyReservationList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int?,
    ): Call<GetMyReservationListResponseJson>
}
