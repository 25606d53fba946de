package access2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.AccessApi
import network.ApiCallHelper
import repository.SiteRepository
import java.util.concurrent.Executors

/** The access settings of the user's default site: whether a card needs an access photo. */
class CardLimitsRepository(
    private val accessApi: AccessApi,
    private val siteRepository: SiteRepository,
) {
    data class AccessPhoto(val mode: String?)

    data class SiteSettings(val accessPhoto: AccessPhoto?)

    private val siteSettings = MutableLiveData<SiteSettings?>()

    fun siteSettingsLiveData(): LiveData<SiteSettings?> = siteSettings

    /** Loads sites/{uuid}/settings of the default site; nothing happens while no site is known. */
    /** True while [refresh] loads. */
    val loading = MutableLiveData(false)

    fun refresh() {
        // Set before the handoff so observers see loading at once; every path below clears it
        // again.
        loading.postValue(true)
        executor.execute {
            // The site list's current value is read on the worker. With no site, the refresh ends
            // without a call.
            val siteUuid = siteRepository.findDefaultSiteId(siteRepository.liveData.value)
            if (siteUuid == null) return@execute loading.postValue(false)
            ApiCallHelper.execute(accessApi.getSiteSettings(siteUuid)) { json ->
                val photo = json["access_photo"] as? Map<*, *>
                // A missing or non-map access_photo still posts settings, with a null accessPhoto.
                siteSettings.postValue(SiteSettings(photo?.let { AccessPhoto(it["mode"] as? String) }))
            }
            loading.postValue(false)
        }
    }

    private companion object {
        /**
         * One daemon thread runs refreshes one after another and never keeps the process alive.
         */
        val executor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "site-settings").apply { isDaemon = true }
        }
    }
}
