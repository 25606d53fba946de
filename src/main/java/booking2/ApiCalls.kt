package booking2

import com.mitanix.base.domain.entity.ApiError
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import network.ApiCallHelper
import retrofit2.Call
import retrofit2.Response
import ui.ApiResponse

/*
 * The forms in which the booking and reservation use cases run their calls. Like
 * ApiCallHelper.execute, they run the call on the calling thread (a use case's worker thread): a
 * 2xx response goes to onSuccess, an error status to onError with the server's error body, and a
 * call that does not reach the server to onConnectionFailed.
 */

private val errorAdapter by lazy {
    Moshi.Builder().build().adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )
}

private fun apiError(response: Response<*>): ApiError {
    val body = try {
        response.errorBody()?.string()?.let { errorAdapter.fromJson(it) }
    } catch (e: Exception) {
        null
    }
    return ApiError(
        error = body?.get("message")?.toString() ?: response.message(),
        code = (body?.get("code") as? Number)?.toInt(),
        user_message = body?.get("user_message") as? String,
        httpResponseCode = response.code(),
    )
}

/** Runs [apiCall]; a successful response is handed over whole. */
fun <T> ApiCallHelper.handle(
    apiCall: Call<T>,
    onSuccess: (Response<T>) -> Unit,
    onError: (ApiError) -> Unit,
    onConnectionFailed: () -> Unit,
) {
    val response = try {
        apiCall.execute()
    } catch (e: IOException) {
        onConnectionFailed()
        return
    }
    if (response.isSuccessful) onSuccess(response) else onError(apiError(response))
}

/** Runs [call]; a successful response's body is handed over as ApiResponse.data. */
fun <T> ApiCallHelper.execute(
    call: Call<T>,
    onSuccess: (ApiResponse) -> Unit,
    onError: (ApiError) -> Unit,
    onConnectionFailed: () -> Unit,
) = handle(call, { onSuccess(ApiResponse(it.body(), it.message())) }, onError, onConnectionFailed)
