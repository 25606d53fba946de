package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A list of menu items that [getMenuItems] computes from the current state, refreshed at most
 * every [getRefreshInterval] ms of its own work ([lastRefreshTime] is when that work last ran).
 * [refresh] recomputes the list and publishes it in [items].
 */
abstract class BaseViewModel {
    val lastRefreshTime = MutableLiveData<Long>()

    val items = MutableLiveData<List<*>>()

    abstract fun getMenuItems(): List<*>

    abstract fun getRefreshInterval(): Long

    /** Recomputes the items; the list is published (posted) from any thread. */
    fun refresh() {
        // Because of postValue, observers get the list later on the main thread; if several posts
        // come before then, only the last is delivered.
        items.postValue(getMenuItems())
    }

    /** The published items (null until the first [refresh]). */
    fun getAvailableCards(): LiveData<List<*>> = items
}
