/*
 * Backs a screen where the user toggles one notification permission and submits it, then moves on.
 * The toggle lives in notificationCheckedState: the view writes it through setNotificationChecked,
 * and submitPermission reads it. submitPermission takes the first permission from the repository's
 * live data and sends it with the toggle to the use case. On success, the next screen is chosen
 * from the stored approval state. onResume refreshes the permission list and marks the screen as
 * shown, and whenever the live data holds no list, submitting shows the default error.
 */
package com.mitanix.feature_profile.ui.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import domain.ChangeNotificationStatusUseCase
import messages.Messages
import notification.NotificationPermission
import navigation.ProfileNavigator
import profile.NotificationPermissionsRepository
import repository.AppStateRepository
import repository.SignedInUserRepository
import resources.ErrorMessage
import state.ApprovalState
import model.PreferenceKey
import utils.safeRun

class SpecialOfferPermissionViewModel(
    private val profileNavigator: ProfileNavigator,
    private val notificationConfigRepository: NotificationPermissionsRepository,
    private val changeNotificationStatusUseCase: ChangeNotificationStatusUseCase,
    private val signedInUserRepository: SignedInUserRepository,
    private val appStateRepository: AppStateRepository
) : ViewModel(), ProgressViewModel {

    override val progress: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Starts unchecked, so a submit before the user touches the toggle sends false.
     */
    private val notificationCheckedState = MutableLiveData(false)

    /**
     * Hands out the mutable holder itself, so the view can both observe it and write to it
     * directly.
     */
    fun getNotificationCheckedState(): MutableLiveData<Boolean> {
        return notificationCheckedState
    }

    fun setNotificationChecked(checked: Boolean) {
        notificationCheckedState.value = checked
    }

    fun submitPermission() {
        // A null live-data value passes this nullable cast as null, and an empty list makes
        // firstOrNull null; both cases end in the default error below.
        val permissions = notificationConfigRepository.liveData.value as List<NotificationPermission>?
        val firstPermission = permissions?.firstOrNull()

        // Only the first configured notification permission is submitted
        if (permissions != null && firstPermission != null) {
            // A null value is treated as unchecked.
            val notificationChecked = notificationCheckedState.value ?: false
            updateNotificationPermission(firstPermission, notificationChecked)
        } else {
            Messages.showError(ErrorMessage.DEFAULT)
        }
    }

    private fun updateNotificationPermission(
        notificationPermission: NotificationPermission,
        checked: Boolean
    ) {
        // The user uuid is read when the submit happens. A network error shows the default error,
        // and a Failure whose exception has no message shows nothing.
        safeRun(signedInUserRepository.liveData.value?.uuid, notificationPermission.uuid) { safeUserUuid, notificationPermissionUuid ->
            changeNotificationStatusUseCase.execute(
                ChangeNotificationStatusUseCase.ChangeStatusParams(safeUserUuid, notificationPermissionUuid, checked)
            ) { result ->
                when (result) {
                    is ChangeNotificationStatusUseCase.ChangeStatusResult.Success -> {
                        // The approval state is read when the result arrives, not when the submit
                        // started. MANUAL_VERIFICATION_REQUIRED leads to manual verification, and
                        // every other state goes to navigateNext.
                        when (appStateRepository.getCurrentState().approvalState) {
                            ApprovalState.MANUAL_VERIFICATION_REQUIRED -> profileNavigator.navigateToManualVerification()
                            else -> profileNavigator.navigateNext()
                        }
                    }
                    is ChangeNotificationStatusUseCase.ChangeStatusResult.NetworkError -> Messages.showError(ErrorMessage.DEFAULT)
                    is ChangeNotificationStatusUseCase.ChangeStatusResult.Failure -> result.exception.message?.let { Messages.showErrorMessage(it) }
                }
            }
        }
    }

    /**
     * Leaves without calling the use case, so dismissing sends no status change.
     */
    fun onDismiss() {
        profileNavigator.navigateNext()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Runs ProgressViewModel's resume handling before this screen's own work.
        super<ProgressViewModel>.onResume(owner)
        notificationConfigRepository.refresh()
        // Written on every resume, so the flag is set as soon as the screen is shown, even if the
        // user later dismisses it.
        appStateRepository.writeBoolean(PreferenceKey.SPECIAL_OFFER_PERMISSION_SHOWN, true)
    }
}
