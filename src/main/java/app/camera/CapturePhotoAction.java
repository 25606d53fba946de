/*
 * Resets the shared photo Uri state to the Uri given at construction; profileCameraView passes its
 * placeholder, so invoking this takes the screen from the preview back to the live camera.
 */
package app.camera;

import kotlin.jvm.internal.Lambda;

import android.net.Uri;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

final class CapturePhotoAction extends Lambda implements Function0 {
    final Uri uri;
    final MutableState state;

    CapturePhotoAction(Uri uri, MutableState model) {
        super(0);
        this.uri = uri;
        state = model;
    }

    public final void perform() {
        ProfileCameraViewKt.uriState(state, uri);
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
