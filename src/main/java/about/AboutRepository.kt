package about

import aboutdata.AboutInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import widgetdata.ListWidgetRepository

/** The building's about page (ABOUT_BUILDINGS, ABOUT_APP): the one entry of the back end's about answer. */
class AboutRepository : ListWidgetRepository<AboutInfo>("about", "pages") {
    /**
     * Each page becomes an AboutInfo. Each read of about builds a new LiveData holding the first
     * page at that moment, so it does not follow later loads.
     */
    override fun entry(json: Map<String, Any?>) =
        AboutInfo(json["title"] as String?, json["subtitle"] as String?, json["text"] as String?)

    /** The about page; null until it is loaded. */
    val about: LiveData<AboutInfo?> get() = MutableLiveData(items.value?.firstOrNull())
}
