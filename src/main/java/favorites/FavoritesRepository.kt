package favorites

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The user's favourite meals (lunch menus), by menu id, kept across starts. */
class FavoritesRepository(private val preferences: SharedPreferences) {
    private val favorites = MutableLiveData(read())

    /**
     * Ids are kept as strings because preferences hold only string sets; an entry that is not a
     * number throws.
     */
    private fun read() = preferences.getStringSet("menus", emptySet())!!.map { it.toLong() }.toSet()

    fun favorites(): LiveData<Set<Long>> = favorites

    /** Makes [menuId] a favourite, or no longer one. */
    fun toggle(menuId: Long) {
        // This reads the stored set each time and builds a new one, leaving the set from
        // preferences unchanged.
        val now = read().let { if (menuId in it) it - menuId else it + menuId }
        preferences.edit().putStringSet("menus", now.map { it.toString() }.toSet()).apply()
        favorites.value = now
    }
}
