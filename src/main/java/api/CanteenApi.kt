package api

import com.mitanix.component_canteen.data.json.response.GetCanteensResponseJson
import com.mitanix.component_canteen.data.json.response.GetLunchMenusResponseJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The building's canteens and each one's lunch menu of a day (yyyy-MM-dd). */
interface CanteenApi {
    @GET("canteens")
    fun getCanteens(): Call<GetCanteensResponseJson>

    /**
     * The canteen id goes in the path; the day goes in the date query as yyyy-MM-dd.
     */
    @GET("canteens/{id}/menus")
    fun getMenus(@Path("id") canteenId: Long, @Query("date") date: String): Call<GetLunchMenusResponseJson>
}
