// Stand-in for the profile camera's capture view: CameraX, which shows the camera's picture and takes
// the photo, is not served here. The view shows the dim frame that the real one lays over the camera
// (ProfileCameraViewKt.darkCameraOverview) and a button; a tap takes "the photo": a copy of the image
// that the run supplies ([suppliedImage]) in the app's cache, handed to onFileCaptured. Without a
// supplied image a tap takes nothing. When the run also supplies the faces that ML Kit's detector
// finds on it ([suppliedFaces]), they are checked and outlined (DetectedFaces.show): the check's hint
// is shown, and a photo is taken only once exactly one face passes.
package app.camera

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.mlkit.vision.face.Face
import com.mitanix.swp.R
import java.io.File

object CameraCapture {
    /** The image a capture takes (set by the run: a test or the program run). */
    @JvmStatic
    var suppliedImage: File? = null

    /** The faces the detector finds on [suppliedImage]; null: no detector runs. */
    @JvmStatic
    var suppliedFaces: List<Face>? = null

    @JvmStatic
    @Composable
    fun cameraCapture(onFileCaptured: (File) -> Unit) {
        val cacheDir = LocalContext.current.cacheDir
        Box(Modifier.fillMaxSize()) {
            ProfileCameraViewKt.darkCameraOverview(Modifier, currentComposer, 0, 0)
            var hint = ""
            var passed = true
            val faces = suppliedFaces
            if (faces != null) {
                val onCheck = { message: String, match: Boolean -> hint = message; passed = match }
                DetectedFaces.show(faces, SourceInfo(0, 0, true), onCheck, currentComposer, 0)
            }
            if (hint.isNotEmpty()) Text(hint, Modifier.align(Alignment.TopCenter).padding(24.dp))
            Button(
                enabled = passed,
                onClick = {
                    val image = suppliedImage ?: return@Button
                    onFileCaptured(image.copyTo(File.createTempFile("capture", ".jpg", cacheDir), overwrite = true))
                },
                modifier = Modifier.align(Alignment.BottomCenter).padding(24.dp),
            ) { Text(stringResource(R.string.profile_camera_capture)) }
        }
    }
}
