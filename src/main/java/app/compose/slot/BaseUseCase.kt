package app.compose.slot

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.work.WorkLauncher

/**
 * A use case: [action] does its work for an input of type [I] and hands its result of type [R] to
 * an optional callback. [execute] runs the action off the main thread (its network calls are
 * synchronous), delivers the result on the main thread, and [inProgress] is true meanwhile.
 */
abstract class BaseUseCase<I, R> {

    abstract val action: (I, ((R) -> Unit)?) -> Unit

    private val progress = MutableLiveData(false)
    private val mainHandler = Handler(Looper.getMainLooper())

    fun inProgress(): LiveData<Boolean> = progress

    /** The same as [inProgress]. */
    val loading: LiveData<Boolean> get() = progress

    fun execute(input: I, callback: ((R) -> Unit)? = null) {
        // postValue lets execute be called from any thread. true is queued before the work starts.
        progress.postValue(true)
        WorkLauncher.launchWorkOnIo {
            try {
                // The callback always runs on the main thread. If the action never calls back, the
                // callback never runs, but progress still clears.
                action(input) { result -> mainHandler.post { callback?.invoke(result) } }
            } finally {
                // This sits in finally so a throwing action still clears progress. The exception
                // itself is not caught here.
                progress.postValue(false)
            }
        }
    }
}
