package api

import com.mitanix.component_forum.data.json.response.RedeemSpecialOfferResponseJson
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Path

/** Special offers of the forum: redeeming one gives it back as redeemed. */
interface SpecialOfferApi {
    /**
     * Sends no body; the offer id in the path is the whole request.
     */
    @POST("forum/special-offers/{id}/redeem")
    fun redeem(@Path("id") id: Long): Call<RedeemSpecialOfferResponseJson>
}
