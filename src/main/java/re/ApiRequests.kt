/*
 * Runs a Retrofit call asynchronously and hands its outcome to one of three callbacks, each posted
 * to the main thread. Responses are sorted by isSuccessful. An error response's body goes through
 * parseError, which reads a JSON object with Moshi into an ApiError.
 */
package re

import android.os.Handler
import android.os.Looper
import com.mitanix.base.domain.entity.ApiError
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.ApiResponse

/**
 * Sends a Retrofit call and reports on the main thread: a 2xx response goes to onSuccess with its
 * body and HTTP status, an error status to onError with the server's error body, and a failed
 * connection to onNetworkError.
 */
object ApiRequests {
    /**
     * Created once on first use and shared by every call.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val errorAdapter by lazy {
        // Reads an error body as a generic string-keyed map, so any JSON object parses, whatever
        // its fields.
        Moshi.Builder().build().adapter<Map<String, Any?>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        )
    }

    @JvmStatic
    fun <T> call(
        call: Call<T>,
        onSuccess: (ApiResponse, Long) -> Unit,
        onError: (ApiError) -> Unit,
        onNetworkError: () -> Unit,
    ) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val result: () -> Unit = if (response.isSuccessful) {
                    // The body and status message are taken before the post, so the posted lambda
                    // only invokes the callback.
                    val apiResponse = ApiResponse(response.body(), response.message());
                    { onSuccess(apiResponse, response.code().toLong()) }
                } else {
                    // The error body is read and parsed here, before the post, so onError receives
                    // a finished ApiError.
                    val apiError = parseError(response);
                    { onError(apiError) }
                }
                mainHandler.post(result)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                mainHandler.post(onNetworkError)
            }
        })
    }

    private fun parseError(response: Response<*>): ApiError {
        val body = try {
            response.errorBody()?.string()?.let { errorAdapter.fromJson(it) }
        } catch (e: Exception) {
            // A body that fails to read or is not a JSON object counts as no body, instead of the
            // exception escaping.
            null
        }
        // Missing fields fall back: error falls back to the HTTP message, and code and
        // user_message to null. For example, a 500 response with {"code":12} gives error = message
        // and code = 12, while {"code":"12"} gives code null.
        return ApiError(
            error = body?.get("error")?.toString() ?: response.message(),
            code = (body?.get("code") as? Number)?.toInt(),
            user_message = body?.get("user_message") as? String,
            httpResponseCode = response.code(),
        )
    }
}
