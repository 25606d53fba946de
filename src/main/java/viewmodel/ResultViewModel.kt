package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Executors

/**
 * A check whose answer [isAllowed] is worked out by network calls. [check] evaluates it off the
 * main thread and publishes it in [result] (null when it could not be decided).
 */
abstract class ResultViewModel<T>(protected val callback: ResultCallback<T>) {
    abstract val isAllowed: T?

    private val resultData = MutableLiveData<T?>()

    val result: LiveData<T?> get() = resultData

    /** True while [check] works the answer out. */
    val loading = MutableLiveData(false)

    fun check() {
        loading.postValue(true)
        // Reading isAllowed may make network calls, so it happens on the worker; postValue hands
        // both values to the main thread.
        executor.execute {
            resultData.postValue(isAllowed)
            loading.postValue(false)
        }
    }

    private companion object {
        /**
         * One daemon thread shared by every instance: checks run one after another, in the order
         * they were asked.
         */
        val executor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "result-check").apply { isDaemon = true }
        }
    }
}
