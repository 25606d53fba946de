package network

import com.mitanix.base.domain.entity.ApiError
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber
import ui.ApiResponse
import java.io.IOException

/*
 * The forms in which the use cases (sign-in, reports, forum, invites, bookings, reservations,
 * push tokens, profile) run their calls. Like
 * ApiCallHelper.execute, each runs the call on the calling thread (a use case's worker thread) and
 * sends its outcome to one callback: a 2xx response to the success callback, an error status to the
 * error callback with the server's error body (`{"code", "message", "user_message"}`), and a call
 * that gets no usable answer to the failure callback.
 */

/** A successful answer: its decoded body (null when empty) and HTTP status. */
class ApiResult<T>(val data: T?, val httpResponseCode: Int) {
    val body: T? get() = data
}

/** The server's error of an error response. */
fun apiErrorOf(response: Response<*>): ApiError {
    val json = try {
        response.errorBody()?.string()?.let { JSONObject(it) }
    } catch (e: Exception) {
        null
    }
    return ApiError(
        error = if (json != null && !json.isNull("message")) json.getString("message") else response.message(),
        code = if (json != null && json.has("code")) json.optInt("code") else response.code(),
        user_message = if (json != null && json.has("user_message") && !json.isNull("user_message")) json.getString("user_message") else null,
        httpResponseCode = response.code(),
    )
}

/** Runs [call]: the response of a 2xx status, the error of another, or the failure. */
fun <T> runCall(
    call: Call<T>,
    onSuccess: (Response<T>) -> Unit,
    onError: (ApiError) -> Unit,
    onFail: (Exception) -> Unit,
) {
    val response = try {
        call.execute()
    } catch (e: IOException) {
        Timber.w(e, "%s %s failed", call.request().method, call.request().url)
        onFail(e)
        return
    } catch (e: RuntimeException) {
        // an answer whose body the JSON adapter cannot read
        Timber.w(e, "%s %s failed", call.request().method, call.request().url)
        onFail(e)
        return
    }
    if (response.isSuccessful) onSuccess(response) else onError(apiErrorOf(response))
}

/** Success gets the body as [ApiResult.data]. */
@JvmName("executeForResult")
fun <T> ApiCallHelper.execute(
    call: Call<T>,
    success: (ApiResult<T>) -> Unit,
    error: (ApiError) -> Unit,
    failed: () -> Unit,
) = runCall(call, { success(ApiResult(it.body(), it.code())) }, error, { failed() })

/** Success gets the Retrofit response; onShouldRetry runs when no answer came. */
@JvmName("executeForResponse")
fun <T> ApiCallHelper.execute(
    call: Call<T>,
    onSuccess: (Response<T>) -> Unit,
    onError: (ApiError) -> Unit,
    onShouldRetry: () -> Unit,
) = runCall(call, onSuccess, onError, { onShouldRetry() })

/** Success gets the body as [ApiResponse.data] and the status text; onConnectionFailed runs when no answer came. */
@JvmName("executeForApiResponse")
fun <T> ApiCallHelper.execute(
    call: Call<T>,
    onSuccess: (ApiResponse) -> Unit,
    onError: (ApiError) -> Unit,
    onConnectionFailed: () -> Unit,
) = runCall(call, { onSuccess(ApiResponse(it.body(), it.message())) }, onError, { onConnectionFailed() })

/** Success gets the Retrofit response; onConnectionFailed runs when no answer came. */
fun <T> ApiCallHelper.handle(
    apiCall: Call<T>,
    onSuccess: (Response<T>) -> Unit,
    onError: (ApiError) -> Unit,
    onConnectionFailed: () -> Unit,
) = runCall(apiCall, onSuccess, onError, { onConnectionFailed() })

/** Success gets the body as [ApiResult.body]; onException runs when no usable answer came. */
@JvmName("executeWithException")
fun <T> ApiCallHelper.execute(
    call: Call<T>,
    onSuccess: (ApiResult<T>) -> Unit,
    onError: (ApiError) -> Unit,
    onException: (Exception) -> Unit,
) = runCall(call, { onSuccess(ApiResult(it.body(), it.code())) }, onError, onException)

/** The same as execute(call, success, error, failed), under the name the session refresh uses. */
fun <T> ApiCallHelper.call(
    call: Call<T>,
    success: (ApiResult<T>) -> Unit,
    error: (ApiError) -> Unit,
    failed: () -> Unit,
) = execute(call, success = success, error = error, failed = failed)

/** Success gets the body as [ApiResult.body]; onConnectionFailed runs when no usable answer came. */
fun <T> execute(
    call: Call<T>,
    onSuccess: (ApiResult<T>) -> Unit,
    onError: (ApiError) -> Unit,
    onConnectionFailed: () -> Unit,
) = runCall(call, { onSuccess(ApiResult(it.body(), it.code())) }, onError, { onConnectionFailed() })

/** Success gets the Retrofit response; the last callback runs when no usable answer came. */
fun <T> executeRequest(
    call: Call<T>,
    onSuccess: (Response<T>) -> Unit,
    onError: (ApiError) -> Unit,
    onFail: () -> Unit,
) = runCall(call, onSuccess, onError, { onFail() })
