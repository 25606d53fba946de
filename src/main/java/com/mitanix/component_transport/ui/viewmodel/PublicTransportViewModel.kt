/*
 * Exposes the repository's transport data to the UI and asks the repository to refresh each time
 * its lifecycle owner resumes.
 */
package com.mitanix.component_transport.ui.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import repository.TransportRepository

class PublicTransportViewModel(
    private val repository: TransportRepository
) : ViewModel(), ProgressViewModel {

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        repository.refresh()
    }


    private val loadingState = MutableLiveData(false)

    /**
     * Read once at construction and never reassigned, so refreshed data reaches observers only
     * through the object the repository returned here.
     */
    val transports = repository.getTransports()
    private val errorState = repository.getErrorState()
    private val dataState = repository.getDataState()

    override val progress: MutableLiveData<Boolean> get() = loadingState
    private val statusState = repository.getStatusState()
}
