package event.service

import com.mitanix.feature_event.data.json.response.GetEventListResponseJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The building's events, one list per EventListType (its name, lower case, as the filter). */
interface EventService {
    @GET("events")
    fun getEvents(@Query("filter") filter: String): Call<GetEventListResponseJson>
}
