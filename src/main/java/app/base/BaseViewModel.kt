package app.base

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import reservation3.AccessItem

/**
 * A list of access status items that [buildItems] computes from the current state. [updateState]
 * asks for a rebuild: requests are gathered and the rebuild runs once on the main thread, so state
 * that [buildItems] itself pushes does not start another one.
 */
abstract class BaseViewModel {
    val items = MutableLiveData<List<AccessItem>>(emptyList())

    private val handler = Handler(Looper.getMainLooper())
    private var rebuildPending = false
    private var building = false

    abstract fun buildItems(): List<AccessItem>

    fun updateState() {
        // Requests made while a rebuild is queued or running are dropped, including those that
        // buildItems itself triggers.
        if (rebuildPending || building) return
        rebuildPending = true
        handler.post {
            rebuildPending = false
            building = true
            try {
                items.value = buildItems()
            } finally {
                building = false
            }
        }
    }
}
