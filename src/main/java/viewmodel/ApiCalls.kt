package viewmodel

import com.mitanix.base.domain.entity.ApiError
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import network.ApiCallHelper
import retrofit2.Call
import retrofit2.Response

/*
 * The call forms the profile use cases run their requests in. Like ApiCallHelper.execute they run
 * the call on the calling thread (a use case's worker thread).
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

/**
 * Runs [call]: a 2xx response goes whole to onSuccess, an error status to onError with the
 * server's error body, and a call that does not reach the server to onShouldRetry.
 */
fun <T> ApiCallHelper.execute(
    call: Call<T>,
    onSuccess: (Response<T>) -> Unit,
    onError: (ApiError) -> Unit,
    onShouldRetry: () -> Unit,
) {
    val response = try {
        call.execute()
    } catch (e: IOException) {
        onShouldRetry()
        return
    }
    if (response.isSuccessful) onSuccess(response) else onError(apiError(response))
}

/** Runs [call] and hands a successful response's body to onSuccess; anything else is skipped. */
fun <T> ApiCallHelper.executeForBody(call: Call<T>, onSuccess: (T) -> Unit) = execute(call, onSuccess)
