package com.mitanix.baseapp.ui.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A view model with one combined progress flag, fed by the loading flags of its sources.
 * (Kotlin form of ProgressViewModel.java, which stays in the tree: Kotlin view models override
 * `progress` as a property.)
 */
interface ProgressViewModel : DefaultLifecycleObserver {

    val progress: MutableLiveData<Boolean>

    /** Whether any source is in progress. */
    fun isProgressing(): Boolean = progress.value == true

    /**
     * Feeds [progress] from the sources: a true from any source is forwarded at once; the end of
     * progress only once no source is still in progress.
     */
    fun observeSources(vararg progressLiveDataArgs: LiveData<Boolean>) {
        for (progressLiveData in progressLiveDataArgs) {
            progressLiveData.observeForever { value ->
                if (value == true) {
                    progress.value = true
                } else if (progressLiveDataArgs.none { it.value == true }) {
                    progress.value = value
                }
            }
        }
    }

    /** The same as [observeSources]. */
    fun addSources(vararg progressLiveDataArgs: LiveData<Boolean>) = observeSources(*progressLiveDataArgs)
}
