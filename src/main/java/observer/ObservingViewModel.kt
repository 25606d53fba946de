package observer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import base.AnalyticsEventSender
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel

/**
 * A view model whose screen follows it through [pendingEvents]: [startObserving] tells the screen
 * that the shown selection may be acted on (true), [stopObserving] that it is being reloaded
 * (false); the screen's resume starts observing. [observeAll] feeds the progress from the sources.
 */
interface ObservingViewModel : ProgressViewModel {
    val pendingEvents: AnalyticsEventSender

    fun startObserving() = pendingEvents.trigger(true)

    fun stopObserving() = pendingEvents.trigger(false)

    fun observeAll(vararg sources: LiveData<Boolean>) = observeSources(*sources)

    override fun onResume(owner: LifecycleOwner) = startObserving()
}
