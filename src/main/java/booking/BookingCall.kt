package booking

import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs the call in the background, with [loading] true while it runs. The body of a successful
 * response goes to [onLoaded]; a failed or unreachable call leaves the repository's data as it was.
 */
internal fun <T> Call<T>.load(loading: MutableLiveData<Boolean>, onLoaded: (T) -> Unit) {
    loading.postValue(true)
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // A body from an unsuccessful response is dropped; a null body loads nothing but still
            // clears loading.
            response.body()?.takeIf { response.isSuccessful }?.let(onLoaded)
            loading.postValue(false)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Only the flag clears; the error is not reported.
            loading.postValue(false)
        }
    })
}
