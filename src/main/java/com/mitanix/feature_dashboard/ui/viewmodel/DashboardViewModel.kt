/*
 * DashboardViewModel backs the dashboard screen: it exposes LiveData from the dashboard, settings,
 * access, site and signed-in-user repositories, and it triggers their refreshes at construction,
 * on every resume and when a site is picked. A push-token update and a session update both run
 * from init and from each onResume; their results either refresh data, sign out or navigate away
 * through DashboardNavigator. Reservation cancellation goes through WorkLauncher, and its result
 * is passed back to the caller as true or false. The refresh indicator in mediator merges two
 * independent loading flags.
 */
package com.mitanix.feature_dashboard.ui.viewmodel

import access2.HomeItemsViewModel as AccessRepository
import access2.UserPhotoLoader
import analytics.UserProperty
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.navigation.fragment.FragmentNavigator
import restaurants.RestaurantListRepository as CanteenMenuRepository
import app.cards.CardProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.domain.entity.Site
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import app.config.BuildingConfig
import app.dashboard.DashboardRepository
import app.dashboard.DashboardViewModel2
import base.AnalyticsEventSender
import format.IdFormatter
import navigation.DashboardNavigator
import app.session.PushTokenManager
import repository.CustomLinkListRepository
import repository.SignedInUserRepository
import repository.SiteRepository
import reservation2.CancelReservation
import reservations.ReservationEditFlag as MyReservationListRepository
import session.SignOutUseCase
import app.viewmodel.SessionViewModel as UpdateUserUseCase
import app.settings.SettingsRepository
import viewmodel.LifecycleAwareViewModel
import app.work.WorkLauncher

internal class DashboardViewModel(
    signedInUserRepository: SignedInUserRepository,
    private val dashboardRepository: DashboardRepository,
    private val dashboardWidgetRepository: DashboardViewModel2,
    private val dashboardNavigator: DashboardNavigator,
    private val accessRepository: AccessRepository,
    private val updateUserUseCase: UpdateUserUseCase,
    private val sitesRepository: SiteRepository,
    private val signOutUseCase: SignOutUseCase,
    private val updatePushTokenUseCase: PushTokenManager,
    private val settingsRepository: SettingsRepository,
    private val deleteReservationUseCase: CancelReservation,
    private val myReservationListRepository: MyReservationListRepository,
    private val acsUserPhotoRepository: UserPhotoLoader,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val canteenListRepository: CanteenMenuRepository,
    private val customLinkRepository: CustomLinkListRepository
) : ViewModel(), LifecycleAwareViewModel, ProgressViewModel {

    private var selectedIndex: Int = 0

    override val messageQueue = AnalyticsEventSender()

    val dashboardLiveData = dashboardRepository.liveData
    private val settingsLiveData = settingsRepository.liveData

    /**
     * Backs the progress property; it starts as false.
     */
    private val loading = MutableLiveData(false)

    /**
     * Obtained once when the view model is built; later reloads call accessRepository.refresh()
     * instead of fetching a new source.
     */
    val accessLiveData = accessRepository.getAvailableCards()

    /**
     * Read once at construction, so a change in BuildingConfig afterwards is not picked up here.
     */
    val isAccessGranted = BuildingConfig.isAccessSupported()

    /**
     * Recomputed in reloadDashboard before each dashboard refresh, so it reflects the last resume
     * or site change; the private setter keeps every update inside this class.
     */
    var dashboardSnapshot = dashboardRepository.resolveAccessPlacement()
        private set

    val sitesLiveData = sitesRepository.sitesLiveData()

    val refreshing = MutableLiveData(true)

    /**
     * Holds true while either the dashboard repository or the widget repository is loading; as a
     * MediatorLiveData it only follows its sources while it has an active observer.
     */
    val mediator = MediatorLiveData<Boolean>()


    /**
     * The mapping runs only while userLiveData is observed; a null user is passed through
     * unchanged and sets no properties.
     */
    val userLiveData = signedInUserRepository.liveData.map {
        // Sets the analytics user properties whenever the signed-in user changes
        it?.let { user -> setAnalyticsUserProperties(user) }
        it
    }

    /**
     * Each observer is wired here once, and the push-token and session updates start before the
     * mediator gets its sources.
     */
    init {
        observeAll(
            deleteReservationUseCase.inProgress(),
        )
        observePushToken()
        observeUpdateUser()

        // Combine the dashboard and widget loading states
        mediator.addSource(dashboardRepository.isRefreshing()) {
            updateRefreshing()
        }

        mediator.addSource(dashboardWidgetRepository.loading) {
            updateRefreshing()
        }
    }

    private fun updateRefreshing() {
        // A null value counts as not refreshing: dashboard null and widgets true gives true, and
        // both false or null gives false.
        val dashboardRepositoryRefreshing = dashboardRepository.isRefreshing().value == true
        val dashoardWidgetRepositoryRefreshing = dashboardWidgetRepository.loading.value == true
        mediator.value = dashboardRepositoryRefreshing || dashoardWidgetRepositoryRefreshing
    }

    /**
     * The id goes through IdFormatter and then toString, while email and name are set as they are.
     */
    private fun setAnalyticsUserProperties(accessUser: User) {
        firebaseAnalytics.apply {
            setUserProperty(
                UserProperty.UserId.key(),
                IdFormatter.format(accessUser.id).toString()
            )
            setUserProperty(UserProperty.Email.key(), accessUser.email)
            setUserProperty(UserProperty.Name.key(), accessUser.name)
        }
    }

    private fun refreshCanteenAndLinks() {
        canteenListRepository.refresh()
        customLinkRepository.refresh()
    }

    private fun observePushToken() {
        // On success the dashboard is refreshed; on failure the user is signed out. Since init and
        // onResume both call this, the token update is retried on every resume.
        updatePushTokenUseCase.execute(null) { result ->
            when (result) {
                is PushTokenManager.UpdateResult.UpdateSuccess -> {
                    refreshDashboard()
                }

                is PushTokenManager.UpdateResult.UpdateFailed -> {
                    signOutUseCase.execute(null, SignOutIgnoreCallback)
                }
            }
        }
    }

    /**
     * Input(false) is passed on every call; this method runs from init, onResume and selectSite.
     */
    private fun observeUpdateUser() {
        updateUserUseCase.execute(
            UpdateUserUseCase.Input(false)
        ) { result ->
            when {
                // This branch is checked first, so in a testing-clone build no session event
                // navigates or refreshes sites.
                BuildingConfig.isTestingClone() -> Unit // ignore for testing clone
                result == UpdateUserUseCase.SessionEvent.UpdatePrivacyPolicy -> dashboardNavigator.navigatePrivacyPolicy()

                result == UpdateUserUseCase.SessionEvent.UpdateTermsAndConditions -> dashboardNavigator.navigateTermsAndConditions()

                result == UpdateUserUseCase.SessionEvent.UserLoggedOut -> dashboardNavigator.navigateSignedOut()

                // Only this event refreshes the site list; any event not matched here does
                // nothing.
                result == UpdateUserUseCase.SessionEvent.UserUpdated -> {
                    sitesRepository.refresh()
                }
            }
        }
        // The check below reads whatever value the settings LiveData holds at this moment; if it
        // is null, the user photo is not refreshed.
        settingsRepository.refresh()
        settingsRepository.liveData.value?.let {
            if (it.isAccessEnabled && BuildingConfig.accessFeatureAvailable) {
                acsUserPhotoRepository.refresh()
            }
        }
    }

    /**
     * Calls DashboardRepository.refresh, the variant used after a token update and in
     * reloadDashboard, unlike refresh() below, which calls reload.
     */
    fun refreshDashboard() {
        dashboardRepository.refresh()
    }

    /**
     * The callback gets true on success and false on a connection failure or any other error.
     */
    fun deleteReservation(reservationId: Long, dialogMessageSuccessCallback: (Boolean) -> Unit) {
        WorkLauncher.launchWork {
            deleteReservationUseCase.execute(
                CancelReservation.Input(reservationId),
                ReservationDeleteCallback(dialogMessageSuccessCallback, this@DashboardViewModel)
            )
        }
    }

    /**
     * The default site is saved first, so the session update, dashboard reload, canteen and link
     * refreshes and the forced reload all run after the new site is stored.
     */
    fun selectSite(site: Site) {
        sitesRepository.saveDefaultSite(site)
        observeUpdateUser()
        reloadDashboard()
        refreshCanteenAndLinks()
        refresh()
    }

    /** A reload the user asks for (pull to refresh, another site): fetched again even within the cache time. */
    fun refresh() {
        dashboardRepository.reload()
    }

    override val progress: MutableLiveData<Boolean>
        get() = loading

    fun navigateToProfile() {
        dashboardNavigator.navigateToProfile()
    }

    fun navigateToAccessCard(accessCardProvider: CardProvider) {
        dashboardNavigator.navigateToAccessCard(accessCardProvider)
    }

    fun navigateToSettings() {
        dashboardNavigator.navigateToSettings()
    }

    fun navigateWithExtras(extras: FragmentNavigator.Extras?) {
        dashboardNavigator.navigateWithExtras(extras)
    }

    fun navigateToAccessCardWithExtras(accessCardProvider: CardProvider, extras: FragmentNavigator.Extras?) {
        dashboardNavigator.navigateToAccessCardWithExtras(accessCardProvider, extras)
    }

    fun navigateToAccessCardDetails(accessCardProvider: CardProvider, extras: FragmentNavigator.Extras?) {
        dashboardNavigator.navigateToAccessCardDetails(accessCardProvider, extras)
    }

    fun navigateToReservations() {
        dashboardNavigator.navigateToReservations()
    }

    /**
     * It keeps a reference to the view model to reach its private reservation list repository, and
     * it refreshes that list only after the caller has been told of a success.
     */
    private class ReservationDeleteCallback(
        private val callback: (Boolean) -> Unit,
        private val model: DashboardViewModel
    ) :
        (CancelReservation.CancelResult) -> Unit {
        override fun invoke(it: CancelReservation.CancelResult) {
            when (it) {
                is CancelReservation.CancelResult.Success -> {
                    callback.invoke(true)
                    model.myReservationListRepository.refresh()
                }

                is CancelReservation.CancelResult.ConnectionFailed -> callback.invoke(false)
                is CancelReservation.CancelResult.Error -> callback.invoke(false)
            }
        }
    }

    /**
     * Access cards are refreshed only when the current settings enable access and the build has
     * the access feature; a null settings value skips them.
     */
    private fun reloadDashboard() {
        dashboardSnapshot = dashboardRepository.resolveAccessPlacement()
        refreshDashboard()
        settingsLiveData.value?.let {
            if (it.isAccessEnabled && BuildingConfig.accessFeatureAvailable) {
                accessRepository.refresh()
            }
        }
    }

    /**
     * Passed to the sign-out use case after a failed push-token update; it takes no further action
     * based on the result.
     */
    private object SignOutIgnoreCallback : (SignOutUseCase.Result) -> Unit {
        override fun invoke(result: SignOutUseCase.Result) {
            val error = result is SignOutUseCase.Result.Failed
        }
    }


    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }


    /**
     * Both implemented interfaces supply onResume, so each super call is named explicitly; every
     * resume then repeats the reload, the token and session updates and the canteen and link
     * refreshes.
     */
    override fun onResume(owner: LifecycleOwner) {
        super<LifecycleAwareViewModel>.onResume(owner)
        super<ProgressViewModel>.onResume(owner)
        reloadDashboard()
        observePushToken()
        observeUpdateUser()
        refreshCanteenAndLinks()

    }
}
