package network

import retrofit2.Call
import timber.log.Timber

/**
 * Runs Retrofit calls synchronously (repositories call it from their worker thread and read the
 * result right after): the body of a successful response goes to onSuccess; an error status, an
 * empty body or an I/O failure is logged and skipped.
 */
object ApiCallHelper {
    @JvmStatic
    fun <T> execute(call: Call<T>, onSuccess: (T) -> Unit) {
        // The try also covers onSuccess, so an exception it throws is only logged.
        try {
            val response = call.execute()
            val body = response.body()
            // A 2xx with an empty body is skipped too, so onSuccess never gets null.
            if (response.isSuccessful && body != null) onSuccess(body)
            else Timber.w("%s %s: HTTP %d", call.request().method, call.request().url, response.code())
        } catch (e: Exception) {
            Timber.w(e, "%s %s failed", call.request().method, call.request().url)
        }
    }

    /** The same as [execute]; repositories read the result as soon as it returns. */
    @JvmStatic
    fun <T> enqueue(call: Call<T>, onSuccess: (T) -> Unit) = execute(call, onSuccess)
}
