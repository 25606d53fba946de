/*
 * Retrofit call: GET settings, relative to the base URL, parsed as the settings response.
 */
package settingsapi

import com.mitanix.component_settings.data.json.response.GetSettingsResponseJson
import retrofit2.Call
import retrofit2.http.GET

interface SettingsApi {
    @GET("settings")
    fun getSettings(): Call<GetSettingsResponseJson>
}
