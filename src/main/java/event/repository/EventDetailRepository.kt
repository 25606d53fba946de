package event.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mitanix.feature_event.data.json.response.GetEventListResponseJson
import com.mitanix.feature_event.data.json.response.GetEventResponseJson
import com.mitanix.feature_event.domain.entity.Event
import event.service.EventService
import network.ApiCallHelper
import retrofit2.Call
import java.util.concurrent.Executors

/**
 * One event (bound in Koin with the event's id as its parameter): loaded by [refresh], registered
 * for or unregistered from by [setRegistered], each answer replacing the event. A failed call
 * keeps the last event and only ends the loading state.
 */
class EventDetailRepository(private val eventId: Long, private val service: EventService) {
    private val loading = MutableLiveData(false)
    private val event = MutableLiveData<Event?>()

    fun event(): LiveData<Event?> = event

    fun loadingState(): LiveData<Boolean> = loading

    fun refresh() = send { service.getEvent(eventId) }

    fun setRegistered(registered: Boolean) =
        send { if (registered) service.register(eventId) else service.unregister(eventId) }

    private fun send(call: () -> Call<GetEventResponseJson>) {
        // This uses setValue, so send must be called on the main thread.
        loading.value = true
        executor.execute {
            // The one event is wrapped in a list so EventListCodec can be reused, and its only
            // item is taken.
            ApiCallHelper.execute(call()) { event.postValue(EventListCodec.fromJson(GetEventListResponseJson(listOf(it.event))).first()) }
            // This runs whether the call succeeded or not.
            loading.postValue(false)
        }
    }

    private companion object {
        /**
         * One daemon thread is shared by all instances, so calls run one at a time in the order
         * they were sent.
         */
        val executor = Executors.newSingleThreadExecutor { Thread(it, "event-detail").apply { isDaemon = true } }
    }
}
