package menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.CanteenApi
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.component_canteen.domain.entity.LunchMenu
import network.ApiCallHelper
import org.joda.time.LocalDate
import java.util.concurrent.Executors

/**
 * Lunch menus by canteen id, today's unless another day is asked: [load] asks for one canteen's menus
 * of a day and puts them in the map; a canteen whose load failed has no entry.
 */
class CanteenMenuRepository(private val api: CanteenApi) {
    private val menus = MutableLiveData<Map<Long, List<LunchMenu>>>(emptyMap())
    private val loading = MutableLiveData(false)
    private val current = LinkedHashMap<Long, List<LunchMenu>>()

    fun menus(): LiveData<Map<Long, List<LunchMenu>>> = menus

    fun loadingState(): LiveData<Boolean> = loading

    fun load(canteenId: Long, day: LocalDate = LocalDate.now()) {
        loading.value = true
        executor.execute {
            ApiCallHelper.execute(api.getMenus(canteenId, day.toString())) { json ->
                synchronized(current) {
                    current[canteenId] = json.menus.map { menu ->
                        LunchMenu(menu.id, menu.title, menu.description, menu.price,
                            menu.images?.map { Image(title = it.title, url = it.url, uuid = it.uuid, imageId = it.imageId) })
                    }
                    menus.postValue(LinkedHashMap(current))
                }
            }
            loading.postValue(false)
        }
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor { Thread(it, "lunch-menus").apply { isDaemon = true } }
    }
}
