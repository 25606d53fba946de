/*
 * Starts a background photo upload for the signed-in user through WorkManager and mirrors its
 * progress into uploadingStatus. The action enqueues a PhotoUploadWorker request and then, on the
 * main thread, watches that work's WorkInfo LiveData until the work reaches a finished state. The
 * callback receives Success right after enqueueing, before the upload has run, so Success only
 * means the work was queued.
 */
package viewmodel

import android.os.Handler
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import app.api.FileApi
import app.compose.slot.BaseUseCase
import app.work.WorkLauncher

import com.mitanix.baseapp.data.worker.PhotoUploadWorker

import repository.SignedInUserRepository

class PhotoUploadViewModel(
    private val signedInUserRepository: SignedInUserRepository,
    private val workManager: WorkManager,
) : BaseUseCase<PhotoUploadViewModel.Input, PhotoUploadViewModel.PhotoUploadResult>() {

    /**
     * Holds true while the upload is enqueued or running and false in any other state. It has no
     * value until the first WorkInfo arrives.
     */
    val uploadingStatus = MutableLiveData<Boolean>()

    data class Input(
        val photoUri: String,
    )

    sealed class PhotoUploadResult {
        data class Success(val nothing: Void? = null) : PhotoUploadResult()
    }

    /**
     * When there is no signed-in user ID, this throws before anything is enqueued, and the
     * callback is never invoked.
     */
    private val uploadAction: (Input, ((PhotoUploadResult) -> Unit)?) -> Unit =
        { photoUploadInput, callback ->
            val userId = signedInUserRepository.getUserId()
                ?: throw Exception("Signed in user ID is required")

            val request = PhotoUploadWorker.createRequest(
                imagePath = photoUploadInput.photoUri,
                id = userId,
                target = FileApi.UploadCategory.USER,
            )

            workManager.enqueue(request)

            // LiveData is observed on the main thread only.
            Handler(Looper.getMainLooper()).post {
                // The observer is attached on the IO launcher and is removed once the upload
                // reaches a finished state.
                val result = workManager.getWorkInfoByIdLiveData(request.id)
                result.observeForever(object : Observer<WorkInfo> {
                    override fun onChanged(workInfo: WorkInfo) {
                        // A BLOCKED state also posts false, because only ENQUEUED and RUNNING
                        // count as uploading.
                        uploadingStatus.postValue(
                            workInfo.state in listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)
                        )
                        if (workInfo.state.isFinished) {
                            result.removeObserver(this)
                        }
                    }
                })
            }

            callback?.invoke(
                PhotoUploadResult.Success()
            )
        }

    /**
     * Each call returns the same lambda instance.
     */
    override val action: (Input, ((PhotoUploadResult) -> Unit)?) -> Unit
        get() = uploadAction
}
