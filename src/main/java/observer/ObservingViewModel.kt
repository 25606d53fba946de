package observer

import androidx.lifecycle.LiveData
import base.AnalyticsEventSender
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel

/**
 * A view model whose screen shows a sheet of actions on request: [startObserving] asks to show it,
 * [stopObserving] to hide it (true/false on [pendingEvents]); its progress follows its sources.
 */
interface ObservingViewModel : ProgressViewModel {
    val pendingEvents: AnalyticsEventSender

    fun startObserving() = pendingEvents.trigger(true)

    fun stopObserving() = pendingEvents.trigger(false)

    /**
     * Hands every source to observeSources from ProgressViewModel, so progress follows each of
     * them.
     */
    fun observeAll(vararg sources: LiveData<Boolean>) = observeSources(*sources)
}
