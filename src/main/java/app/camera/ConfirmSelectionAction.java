/*
 * Confirms the photo shown in the preview. It reads the current Uri from the shared state and
 * passes it to the view model's uploadPhoto, together with a DismissCallback that wraps the given
 * callback.
 */
package app.camera;

import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.MutableState;

import com.mitanix.component_access.ui.viewmodel.ProfileCameraDialogViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

final class ConfirmSelectionAction extends Lambda implements Function0 {
    final ProfileCameraDialogViewModel viewModel;
    final MutableState state;
    final Function0 callback;

    ConfirmSelectionAction(ProfileCameraDialogViewModel model, MutableState model2, Function0 function0) {
        super(0);
        viewModel = model;
        state = model2;
        callback = function0;
    }

    public final void perform() {
        // The Uri is read when this runs, not when the object is built.
        viewModel.uploadPhoto(ProfileCameraViewKt.uriState(state), new DismissCallback(callback));
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
