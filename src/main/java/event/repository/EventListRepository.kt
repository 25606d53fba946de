package event.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseFetchRepository
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.feature_event.data.json.entity.EventJson
import com.mitanix.feature_event.data.json.response.GetEventListResponseJson
import com.mitanix.feature_event.domain.entity.Event
import converter.Converter
import event.model.EventListType
import event.service.EventService
import network.ApiCallHelper
import java.util.Locale

/** A list of events <-> its response. */
object EventListCodec : Converter<List<Event>, GetEventListResponseJson> {
    /**
     * The image is not written back; EventJson gets null in its place.
     */
    override fun toJson(entity: List<Event>): GetEventListResponseJson =
        GetEventListResponseJson(entity.map { EventJson(it.id, it.title, it.description, it.dateFrom, it.dateTo, it.location, null, it.registered) })

    /**
     * A null registered flag reads as false.
     */
    override fun fromJson(json: GetEventListResponseJson): List<Event> = json.events.map {
        Event(it.id, it.title, it.description, it.dateFrom, it.dateTo, it.location,
            it.image?.let { image -> Image(title = image.title, url = image.url, uri = image.uri, uuid = image.uuid, imageId = image.imageId) },
            it.registered == true)
    }
}

/**
 * One list of events (bound in Koin under the name of its type). An empty list is published as
 * such; a failed load keeps the last list, ends the loading state and says it failed ([failed]).
 */
class EventListRepository(private val type: EventListType, private val service: EventService) :
    BaseFetchRepository<List<Event>>(EventListCodec), widgetdata.WidgetRepository {
    override val loading = MutableLiveData(false)

    fun events(): LiveData<List<Event>?> = liveData

    fun loadingState(): LiveData<Boolean> = loading

    private val failed = MutableLiveData(false)

    fun failed(): LiveData<Boolean> = failed

    /**
     * It publishes with postValue, so it may run off the main thread.
     */
    override fun fetchData(): List<Event>? {
        loading.postValue(true)
        var events: List<Event>? = null
        // Locale.ROOT keeps the filter fixed; in a Turkish locale, REGISTERED would otherwise
        // lowercase with a dotless i.
        ApiCallHelper.execute(service.getEvents(type.name.lowercase(Locale.ROOT))) { events = toEntity(it) }
        // events stays null unless the success callback ran, and an empty list does not count as a
        // failure.
        failed.postValue(events == null)
        loading.postValue(false)
        return events
    }
}
