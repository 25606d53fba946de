package canteenitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.mitanix.component_canteen.domain.entity.LunchMenu
import menu.CanteenMenuRepository
import org.joda.time.LocalDate

/** One canteen's lunch menus of a day, today's at first (the canteen [itemId] it was made for, or another one [load]ed). */
class CanteenItemRepository(val itemId: Long, private val menuRepository: CanteenMenuRepository) {
    /** The menus of canteen [id]; null until loaded (and for a canteen without menus today or unknown). */
    fun menus(id: Long): LiveData<List<LunchMenu>?> = menuRepository.menus().map { it[id] }

    /**
     * One loading flag for all canteens of the menu repository.
     */
    fun loadingState() = menuRepository.loadingState()

    /**
     * day defaults to the current date at the time of the call.
     */
    fun load(id: Long, day: LocalDate = LocalDate.now()) = menuRepository.load(id, day)
}
