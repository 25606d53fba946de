package com.mitanix.swp.ui.activity

import adapter.MenuItemAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.menu.bindBottomNav
import app.menu.bindFabMenu
import app.menu.updateFabVisibility
import app.navigation.ReservationDetailRepository
import app.settings.SettingsRepository
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.ui.activity.BaseActivity
import com.mitanix.swp.R
import databinding.ActivityMainBinding
import org.koin.core.context.GlobalContext
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import app.dashboard.DashboardRepository
import base.RepositoryExecutor
import entity.DashboardType
import repository.AppStateRepository
import repository.SignedInUserRepository
import repository.SiteRepository

/**
 * The main activity: the navigation host with the bottom navigation and the FAB menu sheet.
 */
class AppActivity : BaseActivity() {

    private val appStateRepository: AppStateRepository by inject()
    private val analytics: FirebaseAnalytics by inject()
    private val activityNavigator: ReservationDetailRepository by inject()
    private val signedInUserRepository: SignedInUserRepository by inject()
    private val siteRepository: SiteRepository by inject()
    private val settingsRepository: SettingsRepository by inject()

    lateinit var binding: ActivityMainBinding
        private set

    lateinit var navController: NavController
        private set

    /** The FAB menu's entries, again on each settings change (after App has set the shortcuts by them). */
    private val menuItems: LiveData<List<MenuItemAdapter.MenuItemItem>> by lazy { settingsRepository.liveData.map { menuEntries() } }

    /**
     * Checked because the property can be read before onCreate has inflated the binding.
     */
    override val progressView: View?
        get() = if (this::binding.isInitialized) binding.progress else null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController
        // The shared navigator drives this activity's graph until onDestroy clears it.
        activityNavigator.navController = navController

        // bindBottomNav takes a MutableLiveData, and the cast fails if the repository exposes
        // another kind.
        @Suppress("UNCHECKED_CAST")
        bindBottomNav(
            binding.bottomNavigation,
            navController,
            appStateRepository.liveData as MutableLiveData<AppState>,
        ) { activityNavigator.navigateTo(R.id.sign_in) }
        bindFabMenu(binding, menuItems, BottomSheetBehavior.from<View>(binding.menuSheet), activityNavigator)
        // Returning true marks the click handled, so the central item opens the sheet rather than
        // acting as a tab.
        binding.bottomNavigation.menu.findItem(R.id.navigation_central).setOnMenuItemClickListener { openMenu(); true }
        // The FAB is featured on the tabs of the bottom navigation, not on the screens opened from them.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            updateFabVisibility(binding, analytics, binding.bottomNavigation.menu.findItem(destination.id) != null)
        }
        // Once a session is signed in (at start or by the sign-in flow), its data is loaded: the
        // user (users/me), the user's sites with each site's settings, and the settings.
        appStateRepository.liveData.map { it?.session?.isLoggedIn == true }.distinctUntilChanged().observe(this) { signedIn ->
            if (signedIn) loadSession()
        }
        // Only on a fresh start, so a link is not opened a second time after the activity is
        // recreated.
        if (savedInstanceState == null) openLink(intent)
    }

    private fun loadSession() {
        signedInUserRepository.refresh()
        siteRepository.refresh()
        settingsRepository.refresh()
        // the dashboards fetched while signed out are fetched again, for the signed-in user, once the user and the
        // settings they read have reached the main thread (their fetches run first on the repositories' worker)
        RepositoryExecutor.executor.execute { runOnUiThread {
            val koin = GlobalContext.getOrNull() ?: return@runOnUiThread // the app ended meanwhile
            // Each dashboard type has its own repository, named "DashboardRepository" plus the
            // type name. clear drops the signed-out data before the refresh.
            DashboardType.entries.forEach { type ->
                koin.get<DashboardRepository>(named("DashboardRepository${type.name}")).run { clear(); refresh() }
            }
        } }
    }

    override fun onDestroy() {
        // Cleared only if it is still ours, because a recreated activity may already have set its
        // own controller, which must stay.
        if (activityNavigator.navController === navController) activityNavigator.navController = null
        super.onDestroy()
    }
}
