package com.mitanix.baseapp.ui.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A view model with one combined progress flag, fed by the loading flags of its sources.
 * (Kotlin form of ProgressViewModel.java, which stays in the tree: Kotlin view models override
 * `progress` as a property.)
 */
interface ProgressViewModel : DefaultLifecycleObserver {

    /**
     * Written only through observeSources; each implementer supplies its own instance.
     */
    val progress: MutableLiveData<Boolean>

    /** Whether any source is in progress. */
    fun isProgressing(): Boolean = progress.value == true

    /**
     * Feeds [progress] from the sources: a true from any source is forwarded at once; the end of
     * progress only once no source is still in progress.
     */
    fun observeSources(vararg progressLiveDataArgs: LiveData<Boolean>) {
        // observeForever and the setValue calls below must run on the main thread. Each call adds
        // new observers, so passing a source twice forwards its values twice.
        for (progressLiveData in progressLiveDataArgs) {
            progressLiveData.observeForever { value ->
                if (value == true) {
                    progress.value = true
                } else if (progressLiveDataArgs.none { it.value == true }) {
                    // value is false or null here, so a null source can set progress to null,
                    // which isProgressing reads as false.
                    progress.value = value
                }
            }
        }
    }

    /** The same as [observeSources]. */
    fun addSources(vararg progressLiveDataArgs: LiveData<Boolean>) = observeSources(*progressLiveDataArgs)

    /**
     * With no fragment arguments, the factory gets empty parameters rather than a null bundle.
     */
    companion object {
        /** The fragment's view model of type [T] from Koin, its factory given the fragment's arguments. */
        inline fun <reified T : ViewModel> viewModelWithArguments(fragment: Fragment): Lazy<T> =
            fragment.viewModel(parameters = { fragment.arguments?.let { parametersOf(it) } ?: parametersOf() })

        /** The fragment's view model of type [T] from Koin, as [viewModelWithArguments] gives it. */
        inline fun <reified T : ViewModel> Fragment.viewModel2(): Lazy<T> = viewModelWithArguments(this)
    }
}
