/*
 * Receives a file and stores its Uri.fromFile value in the shared state. A file Uri differs from
 * the placeholder, so profileCameraView switches from the camera to the preview.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.net.Uri;

import androidx.compose.runtime.MutableState;

import java.io.File;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

final class FileCapturedCallback extends Lambda implements Function1 {
    final MutableState state;

    FileCapturedCallback(MutableState model) {
        super(1);
        state = model;
    }

    public final void onFileCaptured(File file) {
        // A null file throws NullPointerException before the state is touched.
        Intrinsics.checkNotNullParameter(file, "file");
        ProfileCameraViewKt.uriState(state, Uri.fromFile(file));
    }

    @Override
    public Object invoke(Object o) {
        onFileCaptured((File) o);
        return Unit.INSTANCE;
    }
}
