package viewmodel

import androidx.lifecycle.LiveData
import base.AnalyticsEventSender
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel

/**
 * A view model that follows its screen's lifecycle, with a queue of one-off messages for the
 * screen and one progress flag fed by its sources.
 */
interface LifecycleAwareViewModel : lifecycle.LifecycleAwareViewModel, ProgressViewModel {
    /**
     * Each implementation supplies this; the screen reads its one-off messages from it.
     */
    val messageQueue: AnalyticsEventSender

    /** Feeds the progress flag from [sources] (see ProgressViewModel.observeSources). */
    fun observeAll(vararg sources: LiveData<Boolean>) = observeSources(*sources)
}
