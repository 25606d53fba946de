package app.cards

import androidx.lifecycle.MutableLiveData

/**
 * A LiveData of the latest access message (an UnlockState for the user, or a log line), posted
 * from any thread.
 */
class MessageLog : MutableLiveData<Any?>() {
    /**
     * postValue keeps only the latest value when posts arrive faster than the main thread reads
     * them.
     */
    fun add(line: String) {
        postValue(line)
    }
}
