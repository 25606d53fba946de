/*
 * Retrofit interface for booking: listing bookable assets and their instances, reading an
 * instance's occupancy over a range, and creating, reading, editing, deleting and paging a user's
 * bookings. Optional filters default to null, and Retrofit leaves null query values out of the
 * URL. Dates travel as plain strings, so the caller supplies their format.
 */
package app.booking

import com.mitanix.component_booking.data.json.entity.AssetInstance
import com.mitanix.component_booking.data.json.entity.BookingAsset
import com.mitanix.component_booking.data.json.entity.OccupancyRange
import com.mitanix.component_booking.data.json.request.CreateBookingRequest
import com.mitanix.component_booking.data.json.response.Booking
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BookingApi {
  /**
   * When all three arguments are left null, no filter parameters are sent; useMinimalLength
   * appears as true or false only when it is given.
   */
  @GET("booking/assets")
  fun getAssetList(
    @Query("filter[available_from]") availableFrom: String? = null,
    @Query("filter[available_to]") availableTo: String? = null,
    @Query("filter[use_minimal_length]") useMinimalLength: Boolean? = null,
  ): Call<List<BookingAsset>>

  @GET("booking/assets/{assetId}")
  fun getBookingAsset(
    @Path("assetId") assetId: String,
  ): Call<BookingAsset>

  /**
   * tagIds is a single string sent under the array-style key filter[tag_ids][], so each call adds
   * at most one such parameter.
   */
  @GET("booking/assets/{assetId}/instances")
  fun getAssetInstanceList(
    @Path("assetId") assetId: String,
    @Query("filter[tag_ids][]") tagIds: String? = null,
    @Query("filter[available_from]") availableFrom: String? = null,
    @Query("filter[available_to]") availableTo: String? = null,
  ): Call<List<AssetInstance>>

  /**
   * Both ids locate the instance within its asset, and from and to are required, unlike the
   * optional filters on the list calls.
   */
  @GET("booking/assets/{assetId}/instances/{instanceId}/occupancy")
  fun getOccupancyRanges(
    @Path("assetId") assetId: String,
    @Path("instanceId") instanceId: String,
    @Query("filter[from]") from: String,
    @Query("filter[to]") to: String,
  ): Call<List<OccupancyRange>>

  @GET("booking/{bookingId}")
  fun getBooking(
    @Path("bookingId") bookingId: String,
  ): Call<Booking>

  /**
   * Paged by limit and offset; for example, limit 20 with offset 40 skips the first forty results
   * and returns up to twenty.
   */
  @GET("booking/users/{userUuid}/bookings")
  fun getUserBookings(
    @Path("userUuid") userUuid: String,
    @Query("filter[from]") filterFrom: String,
    @Query("filter[to]") filterTo: String,
    @Query("limit") limit: Int,
    @Query("offset") offset: Int
  ): Call<List<Booking>>

  @POST("booking")
  fun createBooking(
    @Body createBooking: CreateBookingRequest,
  ): Call<Booking>

  @DELETE("booking/{bookingId}")
  fun deleteBooking(
    @Path("bookingId") bookingId: String
  ): Call<Any>

  /**
   * Shares CreateBookingRequest as its body with createBooking, but sends PATCH with the booking
   * id in the path.
   */
  @PATCH("booking/{bookingId}")
  fun updateBooking(
    @Path("bookingId") bookingId: String,
    @Body editBooking: CreateBookingRequest,
  ): Call<Booking>
}
