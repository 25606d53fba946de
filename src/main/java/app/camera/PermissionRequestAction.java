/*
 * Asks the system for the permission held by the given PermissionState; profileCameraView uses it
 * as the button's click action while the camera permission is not granted.
 */
package app.camera;

import kotlin.jvm.internal.Lambda;

import com.google.accompanist.permissions.PermissionState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

final class PermissionRequestAction extends Lambda implements Function0 {
    final PermissionState permissionState;

    PermissionRequestAction(PermissionState state) {
        super(0);
        permissionState = state;
    }

    public final void perform() {
        permissionState.launchPermissionRequest();
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
