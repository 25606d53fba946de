/*
 * Backs a settings card dialog with a progress flag and a stream of location permission states,
 * and ties permission re-checks to the screen lifecycle. While the owner is resumed, each emission
 * of the app state's refresh trigger asks the access status view model to update its permission
 * states. On pause every observer that owner registered on the trigger is removed, so updates stop
 * until the next resume.
 */
package com.mitanix.component_access.ui.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import binding.LifecycleBinder
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import access2.AccessStatusViewModel
import base.AnalyticsEventSender
import app.settings.SettingsRepository
import repository.AppStateRepository
import repository.SignedInUserRepository

class SettingsCardDialogViewModel(
  signInUserRepository: SignedInUserRepository,
  settingsRepository: SettingsRepository,
  override val appStateRepository: AppStateRepository,
  override val accessMessageRepository: AccessStatusViewModel,
) : ViewModel(), ProgressViewModel, LifecycleBinder, AccessAwareViewModel, DefaultLifecycleObserver {
  private val loadingState = MutableLiveData(false)

  override val eventQueue= AnalyticsEventSender()
  private val settingsLiveData = settingsRepository.liveData
  private val signedInUserLiveData = signInUserRepository.liveData
  val accessMessages = accessMessageRepository.locationPermissionStateLiveData()

  override val progress: MutableLiveData<Boolean> get() = loadingState

  /**
   * Several supertypes supply onPause and onResume, so Kotlin requires each default to be called
   * with its supertype named.
   */
  override fun onPause(owner: LifecycleOwner) {
    super<DefaultLifecycleObserver>.onPause(owner)
    super<ProgressViewModel>.onPause(owner)
    // removeObservers drops every observer this owner added to the trigger, not only the one from
    // onResume.
    appStateRepository.refreshTrigger.removeObservers(owner)
  }

  override fun onResume(owner: LifecycleOwner) {
    super<DefaultLifecycleObserver>.onResume(owner)
    super<LifecycleBinder>.onResume(owner)
    // A fresh observer is added on each resume; the removal in onPause keeps them from piling up
    // across resume cycles.
    appStateRepository.refreshTrigger.observe(owner) {
      accessMessageRepository.updatePermissionStates()
    }
  }
}
