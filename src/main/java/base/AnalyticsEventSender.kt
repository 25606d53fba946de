package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A trigger: each value is posted to the observers (triggers before the main thread runs give the
 * latest only), and an observer that starts later gets the last one, as flags and show or hide
 * requests read it.
 */
class AnalyticsEventSender : LiveData<Any>() {
    fun trigger(value: Any) {
        postValue(value)
    }
}
