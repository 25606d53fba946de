package widgetdata

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** The back end's list endpoints that the dashboard's widgets read (answers as plain JSON objects). */
interface WidgetListApi {
    /**
     * encoded = true inserts path as written, so it may contain slashes.
     */
    @GET("{path}")
    fun getList(
        @Path(value = "path", encoded = true) path: String,
        @QueryMap query: Map<String, String>,
    ): Call<Map<String, @JvmSuppressWildcards Any?>>
}
