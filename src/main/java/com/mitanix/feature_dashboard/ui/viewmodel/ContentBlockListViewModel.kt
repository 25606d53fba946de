package com.mitanix.feature_dashboard.ui.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.DashboardApi
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import app.dashboard.ContentBlockCategoryRepository
import entity.ContentBlock
import entity.DashboardType
import navigation.NavigationRequest
import presentation.DashboardPresenter

/**
 * The content blocks of one category of a dashboard (fragment arguments dashboardType and
 * category); a tapped block opens its detail.
 */
class ContentBlockListViewModel(
    arguments: Bundle?,
    dashboardApi: DashboardApi,
    private val presenter: DashboardPresenter,
) : ViewModel(), ProgressViewModel {

    class UiState(val contentBlocks: LiveData<List<ContentBlock>?>)

    /**
     * A missing dashboardType means the mainboard. A missing category becomes the empty string,
     * which then is also the list's title.
     */
    private val dashboardType: DashboardType =
        arguments?.getSerializable("dashboardType") as DashboardType? ?: DashboardType.MAINBOARD
    private val category: String = arguments?.getString("category").orEmpty()
    private val repository = ContentBlockCategoryRepository(category, dashboardType, dashboardApi)

    // the repository extends the raw list repository: its list is of ContentBlock
    @Suppress("UNCHECKED_CAST")
    val uiState = UiState(repository.liveData as LiveData<List<ContentBlock>?>)

    /** While the category's blocks load. */
    @Suppress("UNCHECKED_CAST")
    override val progress = repository.loading as MutableLiveData<Boolean>

    /**
     * Loading starts as soon as the view model exists, not when the list first shows.
     */
    init {
        repository.refresh()
    }

    /** The category is the list's title. */
    fun getListTitle(): String = category

    /**
     * The request's item must be a ContentBlock, or the cast fails. The block opens within this
     * list's dashboard.
     */
    fun onContentBlockClicked(item: NavigationRequest) {
        val block = item.getItem() as ContentBlock
        presenter.openLinkItem(dashboardType, block.id)
    }
}
