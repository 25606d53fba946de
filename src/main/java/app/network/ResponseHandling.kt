package app.network

import com.mitanix.base.domain.entity.ApiError
import network.runCall
import retrofit2.Call

/**
 * Runs the call on the calling thread (a use case's worker): a 2xx answer's body goes to [success],
 * an error status to [error] with the server's error, no (or an empty) answer to [connectionFailed].
 */
fun <T : Any> Call<T>.handleResponse(success: (T) -> Unit, error: (ApiError) -> Unit, connectionFailed: () -> Unit) =
    runCall(this, { response -> response.body()?.let(success) ?: connectionFailed() }, error, { connectionFailed() })
