package photo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mitanix.baseapp.domain.entity.Image
import events.MessageQueue

/**
 * A form's photos: picked photos are added to [images] (by their uri), removed ones leave it, and
 * either marks the form changed. [image] is the photo the user tapped, for its action sheet (view
 * or remove).
 */
interface PhotoPickerViewModel {
    var image: Image?
    val images: MutableLiveData<List<Image>>
    val hasNoImages: LiveData<Boolean>
    val messageQueue: MessageQueue
    val messages: MessageQueue
    val formChanged: MutableLiveData<Boolean>

    /** The tapped photo. */
    val selectedImage: Image?
        get() = image

    fun onPhotoSelected(photoUri: String) {
        // A uri that is already listed is added again as a new Image.
        images.value = images.value.orEmpty() + Image(uri = photoUri)
        formChanged.value = true
    }

    fun onPhotoRemoved(image: Image?) {
        // A null photo changes nothing and leaves the form unmarked.
        if (image == null) return
        // List minus drops the first element equal to image.
        images.value = images.value.orEmpty() - image
        formChanged.value = true
    }

    /** The tapped photo was shown: it is no longer the one the sheet acts on. */
    fun onImageViewed() {
        // Only clears the selection; the photo stays in images.
        image = null
    }

    /** Removes the tapped photo. */
    fun removeImage() {
        onPhotoRemoved(image)
        // Cleared after removal, so the sheet cannot act on the removed photo again.
        image = null
    }
}
