/*
 * Routes Android runtime-permission requests for location and Bluetooth through a fragment's
 * activity-result launchers and reports each outcome to the host's view model. The host supplies
 * the view model and the two launchers, and LocationPermissions creates those launchers with their
 * callbacks and starts the requests. requestLocationPermissions either asks for foreground
 * location or goes straight to background location. A foreground grant can also chain into the
 * background request, depending on PermissionChecks.isExtendedLocationFlow and the view model.
 */
package com.mitanix.component_access.ui.view.fragment;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.mitanix.component_access.ui.viewmodel.AccessAwareViewModel;

import java.util.Map;

import access2.AccessStatusViewModel;

import app.platform.PermissionChecks;

import kotlin.jvm.internal.Intrinsics;

import permissions.PermissionUtils;

public interface LocationPermissionHost extends LifecycleOwner {

    /**
     * Receives every permission outcome through onPermissionResult and decides whether background
     * location should follow a foreground grant.
     */
    AccessAwareViewModel getViewModel();

    /**
     * This launcher is started with a String array, so it needs a multiple-permission contract
     * such as the one registerFineLocationLauncher registers.
     */
    ActivityResultLauncher getLocationPermissionLauncher();

    /**
     * This launcher is started with the single background location permission string, matching the
     * single-permission contract of registerBackgroundLocationLauncher.
     */
    ActivityResultLauncher getBackgroundLocationLauncher();

    abstract class LocationPermissions {
        public static void onFineLocationResult(LocationPermissionHost locationPermissionHost, Map map) {
            onFineLocationResultBody(locationPermissionHost, map);
        }

        public static void onBluetoothResult(LocationPermissionHost locationPermissionHost, Map map) {
            onBluetoothResultBody(locationPermissionHost, map);
        }

        public static void onBackgroundLocationResult(LocationPermissionHost locationPermissionHost, Boolean granted) {
            onBackgroundLocationResultBody(locationPermissionHost, granted);
        }

        /**
         * Like every register method here, it calls registerForActivityResult, which a Fragment
         * allows only before it is created, so hosts must create their launchers during
         * initialization.
         */
        public static ActivityResultLauncher registerBackgroundLocationLauncher(LocationPermissionHost locationPermissionHost, Fragment fragment) {
            Intrinsics.checkNotNullParameter(fragment, "$receiver");
            ActivityResultLauncher launcher = fragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> onBackgroundLocationResult(locationPermissionHost, (Boolean) result));
            Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
            return launcher;
        }

        private static void onBackgroundLocationResultBody(LocationPermissionHost this$0, Boolean granted) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            AccessAwareViewModel vm = this$0.getViewModel();
            // A null result fails here rather than reaching the view model.
            Intrinsics.checkNotNull(granted);
            vm.onPermissionResult("android.permission.ACCESS_BACKGROUND_LOCATION", granted);
        }

        public static ActivityResultLauncher registerBluetoothLauncher(LocationPermissionHost locationPermissionHost, Fragment fragment) {
            Intrinsics.checkNotNullParameter(fragment, "$receiver");
            ActivityResultLauncher launcher = fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> onBluetoothResult(locationPermissionHost, (Map) result));
            Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
            return launcher;
        }

        private static void onBluetoothResultBody(LocationPermissionHost this$0, Map granted) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            AccessAwareViewModel vm = this$0.getViewModel();
            AccessStatusViewModel.Companion companion = AccessStatusViewModel.Companion;
            Intrinsics.checkNotNull(granted);
            // Only BLUETOOTH_CONNECT is read from the result map, and any other permission in the
            // same request is ignored.
            vm.onPermissionResult("android.permission.BLUETOOTH_CONNECT", companion.isPermissionGranted(granted, "android.permission.BLUETOOTH_CONNECT"));
        }

        public static ActivityResultLauncher registerFineLocationLauncher(LocationPermissionHost locationPermissionHost, Fragment fragment) {
            Intrinsics.checkNotNullParameter(fragment, "$receiver");
            ActivityResultLauncher launcher = fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> onFineLocationResult(locationPermissionHost, (Map) result));
            Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
            return launcher;
        }

        private static void onFineLocationResultBody(LocationPermissionHost this$0, Map granted) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            AccessAwareViewModel vm = this$0.getViewModel();
            AccessStatusViewModel.Companion companion = AccessStatusViewModel.Companion;
            Intrinsics.checkNotNull(granted);
            // Only the fine permission is reported; this method never passes coarse location to
            // the view model.
            vm.onPermissionResult("android.permission.ACCESS_FINE_LOCATION", companion.isPermissionGranted(granted, "android.permission.ACCESS_FINE_LOCATION"));
            // Example: the user grants only coarse location, so FINE is reported as not granted.
            // If the extended flow is on and the view model asks for background location, the
            // coarse grant still starts the background request.
            if (PermissionChecks.isExtendedLocationFlow() && this$0.getViewModel().shouldRequestBackgroundLocation() && (companion.isPermissionGranted(granted, "android.permission.ACCESS_COARSE_LOCATION") || companion.isPermissionGranted(granted, "android.permission.ACCESS_FINE_LOCATION"))) {
                this$0.getBackgroundLocationLauncher().launch("android.permission.ACCESS_BACKGROUND_LOCATION");
            }
        }

        public static void requestLocationPermissions(LocationPermissionHost locationPermissionHost, Fragment fragment) {
            Intrinsics.checkNotNullParameter(fragment, "$receiver");
            if (PermissionChecks.isExtendedLocationFlow()) {
                // Foreground location already granted: go straight to the background request.
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // Coarse is checked first, and either foreground grant is enough to skip the
                // foreground request.
                if (PermissionUtils.INSTANCE.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                    locationPermissionHost.getBackgroundLocationLauncher().launch("android.permission.ACCESS_BACKGROUND_LOCATION");
                    return;
                }

                Context context1 = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context1, "requireContext(...)");
                if (PermissionUtils.INSTANCE.hasPermission(context1, "android.permission.ACCESS_FINE_LOCATION")) {
                    locationPermissionHost.getBackgroundLocationLauncher().launch("android.permission.ACCESS_BACKGROUND_LOCATION");
                    return;
                }
            }

            // Reached when the extended flow is off, or when it is on and neither foreground
            // permission is held; only the extended flow adds fine location to the request.
            if (PermissionChecks.isExtendedLocationFlow()) {
                locationPermissionHost.getLocationPermissionLauncher().launch(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
            } else {
                // Without the extended flow only coarse is requested, yet the result still goes
                // through onFineLocationResult, which reports the FINE entry.
                locationPermissionHost.getLocationPermissionLauncher().launch(new String[]{"android.permission.ACCESS_COARSE_LOCATION"});
            }

        }

    }

}
