/*
 * Shows a Compose dialog that first asks the user about camera access, then switches to the
 * profile camera view. A remembered flag picks which of the two screens is shown. Tapping the
 * request button opens the system CAMERA permission prompt only when the permission is not already
 * granted, and it sets the flag either way, so the camera view appears without waiting for the
 * user's answer. The view model's progress flow is collected as state. While it holds true, it
 * tells the camera view a picture is being handled and draws a progress spinner after the camera
 * view.
 */
package access.dialog

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.camera.profileCameraView
import app.resources.StringIds
import app.resources.StyleIds
import app.theme.SwpTheme
import app.theme.swpColors
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel.Companion.viewModel2
import com.mitanix.component_access.ui.viewmodel.ProfileCameraDialogViewModel

/**
 * Both ways out, the prompt's dismiss and the camera view's exit, close this dialog through
 * dismiss().
 */
class ProfileCameraDialogFragment : AppCompatDialogFragment() {
    private val viewModel: ProfileCameraDialogViewModel by viewModel2<ProfileCameraDialogViewModel>()

    @OptIn(ExperimentalPermissionsApi::class)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SwpTheme {
                    // Remembered across recompositions, so its status reflects the latest grant or
                    // denial, and launchPermissionRequest can be called from the click handler.
                    val permissionState = rememberPermissionState(Manifest.permission.CAMERA)
                    // Compared with == true below, so a null value and a false value both count as
                    // not uploading.
                    val uploading = viewModel.getProgress().collectAsState()
                    // Held with plain remember rather than saved state, so if the view is
                    // recreated, for example after rotation, the prompt shows again.
                    var permissionRequested by remember { mutableStateOf(false) }
                    if (!permissionRequested) {
                        AccessAssetRequired(
                            title = StringIds.cameraAccessTitle,
                            subtitle = StringIds.cameraAccessSubtitle,
                            onDismiss = { dismiss() },
                            onRequest = {
                                if (!permissionState.status.isGranted) {
                                    // Returns at once; the flag below is set before the user
                                    // answers the system prompt.
                                    permissionState.launchPermissionRequest()
                                }
                                permissionRequested = true
                            }
                        )
                    } else {
                        profileCameraView(
                            viewModel = viewModel,
                            onTakePicture = uploading.value == true,
                            onExit = { dismiss() })
                        if (uploading.value == true) {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Box(
                                    modifier = Modifier.size(100.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // A 70dp spinner centred in a 100dp box, which the column
                                    // centres horizontally across its full width.
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(70.dp),
                                        color = swpColors.colorPrimary4
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The dialog window uses this style resource instead of the default for
     * AppCompatDialogFragment.
     */
    override fun getTheme(): Int {
        return StyleIds.styleTwo
    }

}
