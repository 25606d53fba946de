/*
 * ProfileMainboardViewModel gives a profile screen the signed-in user and display flags, which are
 * read once from BuildingConfig when it is built. It asks the dashboard repository to refresh on
 * every resume. Its progress flag is the refreshing LiveData, which starts as false.
 */
package com.mitanix.feature_dashboard.ui.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import app.config.BuildingConfig
import app.dashboard.DashboardRepository
import navigation.DashboardNavigator
import repository.SignedInUserRepository

class ProfileMainboardViewModel(
    signInUserRepository: SignedInUserRepository,
    val dashboardNavigator: DashboardNavigator,
    private val dashboardRepository: DashboardRepository,
) : ViewModel(), ProgressViewModel{
    val userLiveData =  signInUserRepository.liveData
    /**
     * The getter is evaluated on each access, so it returns refreshing even though refreshing is
     * declared further down.
     */
    override val progress: MutableLiveData<Boolean>
        get() = refreshing
    private var selectedIndex: Int = 0
    private val refreshing =  MutableLiveData<Boolean>(false)
    /**
     * Evaluated once at construction from the build feature flags.
     */
    val canEdit  = BuildingConfig.featureFlags.canEdit()

    /** The user's card stands above the pager. */
    val isHeaderVisible = true

    /** The alternate layout shows the card flat, on no frame. */
    val isHeaderTransparent = BuildingConfig.isAlternateLayout()

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    /**
     * The ProgressViewModel resume handling runs first, and then the dashboard data is refreshed
     * each time the screen resumes.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        dashboardRepository.refresh()
    }
}
