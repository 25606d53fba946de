package com.mitanix.feature_about.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.SettingsRepository
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.component_settings.domain.entity.Settings
import com.mitanix.swp.R
import repository.SignedInUserRepository

/**
 * The About screen: the site's settings (their feedback address), the signed-in user (a tester's
 * feedback carries the device's details) and the app's developer, its name and logo.
 */
class AboutAppViewModel(
    context: Context,
    private val settingsRepository: SettingsRepository,
    signedInUserRepository: SignedInUserRepository,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)

    val settingsLiveData: LiveData<Settings?> = settingsRepository.liveData

    val userLiveData: LiveData<User?> = signedInUserRepository.liveData

    /**
     * Read once here; the context is not kept, so the view model holds no reference to it. A later
     * language change shows only in a new view model.
     */
    val developerName: LiveData<String> = MutableLiveData(context.getString(R.string.developer_name))

    val developerLogo: Int = R.drawable.developer_logo

    init {
        // Only the settings loading state is passed; the user repository's state is not.
        observeSources(settingsRepository.loadingState())
    }

    /** Fetches the settings again once their cache has expired. */
    fun refreshSettings() = settingsRepository.refresh()
}
