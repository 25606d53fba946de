/*
 * Forwards the continue tap to the shared session view model, which navigates using the three
 * injected collaborators. This view model holds nothing of its own except the progress flag.
 */
package com.mitanix.feature_auth.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.SettingsRepository
import app.viewmodel.SessionViewModel
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import navigation.AuthNavigator
import repository.AppStateRepository

/** The sign-up success screen's view model: continue asks for the agreements not yet accepted, then home. */
class SignUpSuccessViewModel(
    private val authNavigator: AuthNavigator,
    private val appStateRepository: AppStateRepository,
    private val settingsRepository: SettingsRepository,
    private val sessionViewModel: SessionViewModel,
) : ViewModel(), ProgressViewModel {
    override val progress = MutableLiveData(false)

    init {
        // Adds the session's in-progress state as a source of this screen's progress, so the flag
        // follows the session's work while continuing.
        addSources(sessionViewModel.inProgress())
    }

    fun onContinue() = sessionViewModel.openSignedIn(authNavigator, appStateRepository, settingsRepository)
}
