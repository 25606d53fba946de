package api

import com.mitanix.component_transport.data.json.response.GetPublicTransportResponseJson
import retrofit2.Call
import retrofit2.http.GET

/** The next departures of the public transport lines near the building. */
interface TransportApi {
    /**
     * The request carries no parameters.
     */
    @GET("transports")
    fun getTransports(): Call<GetPublicTransportResponseJson>
}
