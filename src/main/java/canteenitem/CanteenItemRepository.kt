package canteenitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.mitanix.component_canteen.domain.entity.LunchMenu
import menu.CanteenMenuRepository

/** One canteen's lunch menus of today (the canteen [itemId] it was made for, or another one [load]ed). */
class CanteenItemRepository(val itemId: Long, private val menuRepository: CanteenMenuRepository) {
    /** The menus of canteen [id]; null until loaded (and for a canteen without menus today or unknown). */
    fun menus(id: Long): LiveData<List<LunchMenu>?> = menuRepository.menus().map { it[id] }

    fun loadingState() = menuRepository.loadingState()

    fun load(id: Long) = menuRepository.load(id)
}
