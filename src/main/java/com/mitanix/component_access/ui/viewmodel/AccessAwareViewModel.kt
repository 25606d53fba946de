package com.mitanix.component_access.ui.viewmodel

/** A view model of an access screen that asks for the permissions door opening needs (location, Bluetooth). */
interface AccessAwareViewModel {
    /** The answer to the request of [permission]. */
    fun onPermissionResult(permission: String, granted: Boolean)

    /** Whether background location is asked for after a foreground location grant. */
    fun shouldRequestBackgroundLocation(): Boolean
}
