/*
 * Retrofit declaration that fetches a company's detail; the Long id is substituted into the URL
 * path.
 */
package app.api

import com.mitanix.baseapp.data.json.response.GetCompanyDetailResponseJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface CompanyApi {
  @GET("companies/{companyId}")
  fun getCompanyDetail(@Path("companyId") companyId: Long): Call<GetCompanyDetailResponseJson>
}
