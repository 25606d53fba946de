package event.service

import com.mitanix.feature_event.data.json.response.GetEventListResponseJson
import com.mitanix.feature_event.data.json.response.GetEventResponseJson
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The building's events, one list per EventListType (its name, lower case, as the filter). */
interface EventService {
    /**
     * filter takes an EventListType name in lower case, for example "past".
     */
    @GET("events")
    fun getEvents(@Query("filter") filter: String): Call<GetEventListResponseJson>

    /**
     * This has the same answer type as register and unregister, so all three feed one event.
     */
    @GET("events/{id}")
    fun getEvent(@Path("id") id: Long): Call<GetEventResponseJson>

    /** Registers the user for the event; the event comes back. */
    @POST("events/{id}/registration")
    fun register(@Path("id") id: Long): Call<GetEventResponseJson>

    /** Cancels the user's registration; the event comes back. */
    @DELETE("events/{id}/registration")
    fun unregister(@Path("id") id: Long): Call<GetEventResponseJson>
}
