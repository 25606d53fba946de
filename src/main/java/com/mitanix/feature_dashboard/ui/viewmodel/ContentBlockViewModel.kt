package com.mitanix.feature_dashboard.ui.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import api.DashboardApi
import app.dashboard.ContentBlockByIdRepository
import app.dashboard.ContentBlockDashboardRepository
import entity.ContentBlock
import entity.DashboardType

/**
 * One content block (fragment arguments dashboardType and contentBlockId): taken from its
 * dashboard's loaded blocks when they hold it, and loaded from the back end.
 */
class ContentBlockViewModel(
    arguments: Bundle?,
    dashboardApi: DashboardApi,
) : ViewModel() {

    private val dashboardType: DashboardType =
        arguments?.getSerializable("dashboardType") as DashboardType? ?: DashboardType.MAINBOARD
    /**
     * A missing contentBlockId becomes 0.
     */
    private val repository = ContentBlockByIdRepository(
        arguments?.getLong("contentBlockId") ?: 0L,
        dashboardApi,
        ContentBlockDashboardRepository(dashboardType, dashboardApi),
    )

    // the repository extends the raw fetch repository: its value is a ContentBlock
    @Suppress("UNCHECKED_CAST")
    val contentBlock: LiveData<ContentBlock?> = repository.liveData as LiveData<ContentBlock?>

    /**
     * A block the repository already holds is shown first, so the screen fills at once. The
     * refresh then loads it from the back end and replaces it.
     */
    init {
        repository.item?.let { (repository.liveData as androidx.lifecycle.MutableLiveData<Any?>).value = it }
        repository.refresh()
    }
}
