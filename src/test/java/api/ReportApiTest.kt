/*
 * Runs ReportApi.createReport against a MockWebServer to pin the wire format in both directions:
 * the JSON field names of the request and the report id read from the reply. A reply whose report
 * lacks its id must make the call fail rather than return a report.
 */
package api

import com.mitanix.feature_report.data.json.request.CreateReportRequestJson
import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class ReportApiTest {
    private val server = MockWebServer()
    private val api = Retrofit.Builder().baseUrl(server.url("/"))
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build().create(ReportApi::class.java)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun createReportSendsTheFormAndReadsTheNewReportsId() {
        server.enqueue(MockResponse().setBody("""{"report":{"id":42,"status":"open"}}"""))

        val response = api.createReport(CreateReportRequestJson(7, "Broken lamp", 2)).execute()

        assertEquals(42L, response.body()!!.report.id)
        val request = server.takeRequest()
        assertEquals("/reports", request.path)
        // CreateReportRequestJson(7, "Broken lamp", 2) goes out as location_id, description and
        // number_of_files, in that order and with no other fields, to the /reports path.
        assertEquals("""{"location_id":7,"description":"Broken lamp","number_of_files":2}""", request.body.readUtf8())
    }

    @Test
    fun aResponseWithoutTheReportsIdIsRefused() {
        server.enqueue(MockResponse().setBody("""{"report":{"status":"open"}}"""))

        // runCatching catches what execute() throws. The test expects the missing id to surface as
        // an exception while the reply is converted, not as a body with some default id.
        val failed = runCatching { api.createReport(CreateReportRequestJson(7, "Broken lamp", 0)).execute() }

        assertFalse(failed.isSuccess)
    }
}
