package api

import com.mitanix.feature_report.data.json.request.CreateReportRequestJson
import com.mitanix.feature_report.data.json.response.CreateReportResponseJson
import com.mitanix.feature_report.data.json.response.GetLocationsResponseJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Facility reports: the created report's id comes back, and its photos go up afterwards through
 * files/ under that id.
 */
interface ReportApi {
    /**
     * Must come first, because the report's photos can only go up once the returned id is known.
     */
    @POST("reports")
    fun createReport(@Body request: CreateReportRequestJson): Call<CreateReportResponseJson>

    /** The buildings a report can be about, each with its locations. */
    @GET("reports/locations")
    fun getLocations(): Call<GetLocationsResponseJson>
}
