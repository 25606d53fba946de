package delegates

import android.app.Dialog
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mitanix.swp.R
import java.io.File

/**
 * A screen that adds photos: picked from the gallery ([pickerLauncher]) or taken with the camera
 * into [cameraFile] ([cameraLauncher]); each photo's uri goes to [permissionCallback].
 * [createActionSheet] is the sheet of a tapped photo's actions.
 */
interface ImagePickerDelegate {
    val permissionCallback: (Uri) -> Unit
    val pickerLauncher: ActivityResultLauncher<String>
    val cameraLauncher: ActivityResultLauncher<Uri>
    var pendingCallback: ((Uri) -> Unit)?
    var cameraFile: File?
    var photoUri: Uri?

    fun createPickerLauncher(fragment: Fragment): ActivityResultLauncher<String> =
        fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(permissionCallback) }

    /**
     * TakePicture reports only whether a photo was taken. The image itself is read back from
     * cameraFile.
     */
    fun createCameraLauncher(fragment: Fragment): ActivityResultLauncher<Uri> =
        fragment.registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
            if (taken) handleImageResult(fragment, cameraFile)
        }

    /** A photo written to [file] (the camera's or an edited one) is added. */
    fun handleImageResult(fragment: Fragment, file: File?) {
        // A missing or empty file, as when the camera wrote nothing, adds no photo. A set
        // pendingCallback takes this one photo instead of permissionCallback.
        if (file != null && file.length() > 0) (pendingCallback ?: permissionCallback)(Uri.fromFile(file))
        // Cleared whether or not a photo was added, so it never applies to a later photo.
        pendingCallback = null
    }

    /** The choice between the gallery and the camera. */
    fun createImageSourceDialog(fragment: Fragment): Dialog {
        val context = fragment.requireContext()
        return AlertDialog.Builder(context)
            .setItems(arrayOf(context.getString(R.string.photo_source_gallery), context.getString(R.string.photo_source_camera))) { _, which ->
                if (which == 0) {
                    // Any image type may be picked.
                    pickerLauncher.launch("image/*")
                } else {
                    // Each camera launch makes a new temp file in the cache. cameraFile keeps it
                    // so the result can be read.
                    val file = File.createTempFile("photo", ".jpg", context.cacheDir).also { cameraFile = it }
                    // The authority is the package name plus ".photos" and must match the app's
                    // FileProvider declaration.
                    photoUri = FileProvider.getUriForFile(context, context.packageName + ".photos", file)
                    // Every item other than index 0, the gallery, opens the camera.
                    cameraLauncher.launch(photoUri!!)
                }
            }
            .create()
    }

    fun createActionSheet(): BottomSheetDialog
}
