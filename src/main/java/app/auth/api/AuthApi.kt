/*
 * Declares the authentication endpoints as a Retrofit service, and each method only builds an
 * unexecuted Call that the caller must execute or enqueue. Paths are relative, so they resolve
 * against the base URL of the Retrofit instance that creates the service. Four methods post to the
 * same token path and differ only in body type and in the response type the converter produces.
 * Terms and privacy agreements each get a fetch, an accept and a revoke call on one shared path,
 * told apart by HTTP method alone.
 */
package app.auth.api

import com.mitanix.baseapp.data.json.response.RefreshTokenResponseJson
import com.mitanix.feature_auth.data.json.request.ChallengeCodeRequestJson
import com.mitanix.feature_auth.data.json.request.CompanyRequestJson
import com.mitanix.feature_auth.data.json.request.CreateUserVerificationRequestJson
import com.mitanix.feature_auth.data.json.request.ResponseChallengeCodeRequestJson
import com.mitanix.feature_auth.data.json.response.CompanyCheckJson
import com.mitanix.feature_auth.data.json.response.CreateUserVerificationResponseJson
import com.mitanix.feature_auth.data.json.response.RequestChallengeCodeResponseJson
import com.mitanix.feature_auth.data.json.response.ResponseChallengeCodeResponseJson
import com.mitanix.feature_auth.data.json.response.ShowAgreementResponseJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthApi {
  @POST("token")
  fun requestChallengeCode(@Body requestData: ChallengeCodeRequestJson): Call<RequestChallengeCodeResponseJson>

  /**
   * Uses the same path and body type as requestChallengeCode, but Call<Any> leaves the response
   * body untyped.
   */
  @POST("token")
  fun submitChallengeCode(@Body requestData: ChallengeCodeRequestJson): Call<Any>

  @GET("external-auths/response")
  fun fetchExternalAuth(@Query("uuid") uuid: String): Call<RefreshTokenResponseJson>

  @POST("token")
  fun checkCompany(@Body requestData: CompanyRequestJson): Call<CompanyCheckJson>

  @POST("token")
  fun postToken(@Body responseChallengeCodeRequestJson: ResponseChallengeCodeRequestJson): Call<ResponseChallengeCodeResponseJson>

  @POST("users/{userId}/verification")
  fun createUserVerification(
    @Path("userId") userId: Long,
    @Body createUserVerificationRequestJson: CreateUserVerificationRequestJson,
  ): Call<CreateUserVerificationResponseJson>

  @GET("agreements/terms")
  fun fetchTermsAgreement(): Call<ShowAgreementResponseJson>

  @POST("agreements/terms")
  fun acceptTermsAgreement(): Call<Void>

  @DELETE("agreements/terms")
  fun revokeTermsAgreement(): Call<Void>

  /**
   * Retrofit drops a query parameter whose value is null, so either id may be left out of the
   * request; floorId is sent under the name location_id.
   */
  @GET("agreements/privacy")
  fun fetchPrivacyAgreement(
    @Query("company_id") companyId: Long?,
    @Query("location_id") floorId: Long?,
  ): Call<ShowAgreementResponseJson>

  @POST("agreements/privacy")
  fun acceptPrivacyAgreement(): Call<Void>

  @DELETE("agreements/privacy")
  fun revokePrivacyAgreement(): Call<Void>
}
