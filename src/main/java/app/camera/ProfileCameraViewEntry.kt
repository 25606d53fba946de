@file:JvmName("ProfileCameraViewEntry")

package app.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.mitanix.component_access.ui.viewmodel.ProfileCameraDialogViewModel

/**
 * The profile camera for Kotlin callers (ProfileCameraViewKt.profileCameraView, compiled Compose
 * code kept in Java): [onTakePicture] is passed on as its showSkip flag, [onExit] as its back callback.
 */
@Composable
fun profileCameraView(viewModel: ProfileCameraDialogViewModel, onTakePicture: Boolean, onExit: () -> Unit) =
    ProfileCameraViewKt.profileCameraView(viewModel, onTakePicture, onExit, currentComposer, 0)
