package com.mitanix.component_access.ui.viewmodel

import access2.AccessStatusViewModel
import androidx.annotation.StringRes
import base.AnalyticsEventSender
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import repository.AppStateRepository
import toast.Toaster

/**
 * A screen or view model that depends on the access status (permissions, BLE/NFC state): a
 * permission result or a return to the screen rebuilds the status messages.
 */
interface AccessAwareViewModel : DefaultLifecycleObserver {
    /**
     * Both default to null; the permission and resume refreshes then do nothing.
     */
    val appStateRepository: AppStateRepository? get() = null
    val accessMessageRepository: AccessStatusViewModel? get() = null

    /** The screen's analytics events. */
    val eventQueue: AnalyticsEventSender? get() = null

    /** A permission was granted or denied: the access status is computed again. */
    fun onPermissionResult(permission: String, granted: Boolean) {
        // Both arguments are unused; all permission states are read again, whichever one changed.
        accessMessageRepository?.apply { updatePermissionStates(); updateState() }
    }

    /** Whether the access library needs location in the background too. */
    fun shouldRequestBackgroundLocation(): Boolean = accessMessageRepository?.usesBackgroundLocation() == true

    fun showMessage(@StringRes messageRes: Int) = Toaster.show(messageRes)

    /** Follows [owner]'s lifecycle (see [onResume]). */
    fun observeLifecycle(owner: LifecycleOwner) = owner.lifecycle.addObserver(this)

    /**
     * Catches permission changes made while away, for example on the app settings page.
     */
    override fun onResume(owner: LifecycleOwner) {
        accessMessageRepository?.apply { updatePermissionStates(); updateState() }
    }
}
