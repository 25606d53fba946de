/*
 * Drives the location permission requests of a screen that holds two result launchers and an
 * AccessAwareViewModel. The fragment registers its launchers through the register helpers, then
 * calls requestLocationPermissions. In the extended flow, a screen that already has coarse or fine
 * location goes straight to the background request. Otherwise foreground location is asked first,
 * and its result can chain on to the background request. Every result is passed on to the view
 * model.
 */
package com.mitanix.component_access.ui.view.fragment

import access2.AccessStatusViewModel.Companion.isPermissionGranted
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.platform.PermissionChecks
import com.mitanix.component_access.ui.viewmodel.AccessAwareViewModel
import permissions.PermissionUtils

/** A screen that asks for the location (and Bluetooth) permissions the access library needs. */
interface LocationPermissionHost : LifecycleOwner {

    val viewModel: AccessAwareViewModel

    /**
     * Launched with the foreground location permissions; registerFineLocationLauncher routes its
     * result to onFineLocationResult.
     */
    val locationPermissionLauncher: ActivityResultLauncher<Array<String>>

    val backgroundLocationLauncher: ActivityResultLauncher<String>

    /**
     * Each helper takes the host as its first argument; each public result handler only forwards
     * to a private body.
     */
    object LocationPermissions {
        fun onFineLocationResult(locationPermissionHost: LocationPermissionHost, map: Map<String, Boolean>) {
            onFineLocationResultBody(locationPermissionHost, map)
        }

        fun onBluetoothResult(locationPermissionHost: LocationPermissionHost, map: Map<String, Boolean>) {
            onBluetoothResultBody(locationPermissionHost, map)
        }

        fun onBackgroundLocationResult(locationPermissionHost: LocationPermissionHost, granted: Boolean) {
            onBackgroundLocationResultBody(locationPermissionHost, granted)
        }

        // Called while the fragment is being created, since the Activity Result API refuses
        // registration once a fragment is further along its lifecycle.
        fun registerBackgroundLocationLauncher(locationPermissionHost: LocationPermissionHost, fragment: Fragment): ActivityResultLauncher<String> =
            fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { result -> onBackgroundLocationResult(locationPermissionHost, result) }

        private fun onBackgroundLocationResultBody(this0: LocationPermissionHost, granted: Boolean) {
            this0.viewModel.onPermissionResult("android.permission.ACCESS_BACKGROUND_LOCATION", granted)
        }

        fun registerBluetoothLauncher(locationPermissionHost: LocationPermissionHost, fragment: Fragment): ActivityResultLauncher<Array<String>> =
            fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result -> onBluetoothResult(locationPermissionHost, result) }

        private fun onBluetoothResultBody(this0: LocationPermissionHost, granted: Map<String, Boolean>) {
            // Only BLUETOOTH_CONNECT is reported, even if the request asked for more keys; an
            // absent key is passed on as not granted.
            this0.viewModel.onPermissionResult("android.permission.BLUETOOTH_CONNECT", granted.isPermissionGranted("android.permission.BLUETOOTH_CONNECT"))
        }

        fun registerFineLocationLauncher(locationPermissionHost: LocationPermissionHost, fragment: Fragment): ActivityResultLauncher<Array<String>> =
            fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result -> onFineLocationResult(locationPermissionHost, result) }

        private fun onFineLocationResultBody(this0: LocationPermissionHost, granted: Map<String, Boolean>) {
            this0.viewModel.onPermissionResult("android.permission.ACCESS_FINE_LOCATION", granted.isPermissionGranted("android.permission.ACCESS_FINE_LOCATION"))
            // Example: in the extended flow, with a view model that uses background location and
            // the result {COARSE: true, FINE: false}, the view model is told fine location was
            // denied, yet the background request is still launched because coarse was granted.
            if (PermissionChecks.isExtendedLocationFlow() && this0.viewModel.shouldRequestBackgroundLocation() &&
                (granted.isPermissionGranted("android.permission.ACCESS_COARSE_LOCATION") || granted.isPermissionGranted("android.permission.ACCESS_FINE_LOCATION"))
            ) {
                this0.backgroundLocationLauncher.launch("android.permission.ACCESS_BACKGROUND_LOCATION")
            }
        }

        fun requestLocationPermissions(locationPermissionHost: LocationPermissionHost, fragment: Fragment) {
            // Android grants background location only on top of a foreground location permission,
            // so a screen that already holds one asks for background directly.
            if (PermissionChecks.isExtendedLocationFlow()) {
                val context = fragment.requireContext()
                if (PermissionUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION") ||
                    PermissionUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                ) {
                    locationPermissionHost.backgroundLocationLauncher.launch("android.permission.ACCESS_BACKGROUND_LOCATION")
                    return
                }
            }

            if (PermissionChecks.isExtendedLocationFlow()) {
                locationPermissionHost.locationPermissionLauncher.launch(arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"))
            } else {
                // Outside the extended flow only coarse is asked, so the result map handed to
                // onFineLocationResult carries no ACCESS_FINE_LOCATION key.
                locationPermissionHost.locationPermissionLauncher.launch(arrayOf("android.permission.ACCESS_COARSE_LOCATION"))
            }
        }
    }
}
