/*
 * Retrofit service with one unexecuted GET call for the tutorial configuration.
 */
package app.tutorial.api

import com.mitanix.feature_tutorial.data.json.response.GetTutorialConfigJson
import retrofit2.Call
import retrofit2.http.GET

/** チュートリアルAPIインターフェース */
interface TutorialApi {
    @GET("tutorials")
    fun fetchTutorialConfig(): Call<GetTutorialConfigJson>
}
