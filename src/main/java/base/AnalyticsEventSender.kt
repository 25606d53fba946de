package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** A one-shot event stream: each trigger hands its value to the observers. */
class AnalyticsEventSender : LiveData<Any>() {
    fun trigger(value: Any) {
        // postValue works from any thread. Triggers that come before delivery keep only the last
        // value.
        postValue(value)
    }
}
