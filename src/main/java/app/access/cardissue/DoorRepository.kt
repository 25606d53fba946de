package app.access.cardissue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.AccessApi
import app.work.WorkLauncher
import com.mitanix.base.domain.entity.ApiError
import network.runCall

/** The user's request for access (a card permission) to the back end; [observeResult] is true while it runs. */
class DoorRepository(private val accessApi: AccessApi) {
    private val loading = MutableLiveData(false)

    fun observeResult(): LiveData<Boolean> = loading

    /** Sends the request off the main thread; [callback] gets its result there too. */
    fun request(params: Params, callback: (Result) -> Unit) {
        // Set with value on the caller's thread, so request must be called on the main thread.
        loading.value = true
        WorkLauncher.launchWorkOnIo {
            runCall(accessApi.requestAccess(params.userName), { callback(Result.Granted) }, {
                // A 403 means the company grants no access through the app, and it is kept apart
                // from other failures.
                callback(if (it.httpResponseCode == 403) Result.AppNotGranted else Result.Failed(it))
            }, { callback(Result.Failed(ApiError(error = it.message))) })
            // Uses postValue because this runs on the IO worker, not the main thread.
            loading.postValue(false)
        }
    }

    data class Params(val userName: String)

    sealed class Result {
        data object Granted : Result()
        data object AppNotGranted : Result()
        data class Failed(val error: ApiError) : Result()
    }
}
