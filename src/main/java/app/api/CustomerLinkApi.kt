/*
 * Retrofit interface that reads customer links, either all of them or a filtered subset.
 */
package app.api

import com.mitanix.baseapp.data.json.entity.CustomLinkJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface CustomerLinkApi {
  @GET("customer-links")
  fun getCustomerLinks(): Call<List<CustomLinkJson>>

  /**
   * Uses the same path as above, and both arguments become filter query parameters, with uuid sent
   * as target_id.
   */
  @GET("customer-links")
  fun getCustomerLinksByTarget(
      @Query("filter[target_type]") targetType: String,
      @Query("filter[target_id]") uuid: String
  ): Call<List<CustomLinkJson>>
}
