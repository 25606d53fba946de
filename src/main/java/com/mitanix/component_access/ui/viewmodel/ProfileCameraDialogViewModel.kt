/*
 * Uploads a chosen photo in the background through WorkManager and then links the resulting image
 * to the signed-in user's access record. uploadPhoto sets the uploading flag, enqueues a
 * photo-upload work request and watches its WorkInfo until the work reaches a finished state. On
 * success it sends the worker's output image id to the access API on the IO dispatcher, refreshes
 * the user photo loader, clears the flag and calls onFinished on the main thread. Any other
 * finished state clears the flag and calls onFinished at once; the flag is exposed as progress.
 */
package com.mitanix.component_access.ui.viewmodel

import access2.UserPhotoLoader
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import api.AccessApi
import com.mitanix.baseapp.data.worker.PhotoUploadWorker
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.component_access.data.json.request.UpdateUserAcsPhotoRequestJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.SignedInUserRepository
import app.work.WorkLauncher.launchWorkOnIo

class ProfileCameraDialogViewModel(
  signedInUserRepository: SignedInUserRepository,
  private val workManager: WorkManager,
  private val accessApi: AccessApi,
  private val acsUserPhotoRepository: UserPhotoLoader,
) : ViewModel(), ProgressViewModel {

  /**
   * Backs progress: it becomes true when uploadPhoto starts and false once the work chain ends on
   * either path.
   */
  private val uploadingState = MutableLiveData(false)
  /**
   * Read once when the view model is built; the session key below is the repository's userName,
   * captured the same way.
   */
  private val signedInUserId = signedInUserRepository.userId
  private val userSessionKey = signedInUserRepository.userName

  /**
   * Preconditions: imageUri must be non-null and a signed-in user id must exist, or this throws
   * before any work is enqueued.
   */
  fun uploadPhoto(imageUri: Uri?, onFinished: () -> Unit) {
    // setValue, so this must be called on the main thread.
    uploadingState.value = true
    val imageUri = imageUri!!.toString()
    val signedInUserId = this.signedInUserId ?: throw Exception("Signed in user ID is required")
    val photoUploadRequest = PhotoUploadWorker.createRequest(
      imageUri = imageUri,
      userId = signedInUserId,
      constraints = null,
    )
    workManager.enqueue(photoUploadRequest)
    val workInfoLiveData = workManager.getWorkInfoByIdLiveData(photoUploadRequest.id)
    // observeForever because there is no lifecycle owner here; the observer removes itself at the
    // first finished state so it fires its branch only once.
    workInfoLiveData.observeForever(object : Observer<WorkInfo> { override fun onChanged(workInfo: WorkInfo) {
      // isFinished is true for SUCCEEDED, FAILED and CANCELLED.
      if (workInfo != null && workInfo.state.isFinished) {
        workInfoLiveData.removeObserver(this)
        when (workInfo.state) {
          WorkInfo.State.SUCCEEDED -> {
            // The worker reports the uploaded image's id in its output Data under the key
            // "imageId".
            val imageId = workInfo.outputData.getString("imageId")
            // now update the user ACS picture associated with their entity
            viewModelScope.launch(Dispatchers.IO) {
              // execute runs inside the IO coroutine, and the refresh, flag reset and callback
              // follow only after it returns.
              accessApi.updateUserAcsPhoto(
                sessionKey = userSessionKey!!,
                updateUserAcsPhotoRequest = UpdateUserAcsPhotoRequestJson(
                  imageId = imageId!!,
                )
              ).execute()
              launchWorkOnIo {
                acsUserPhotoRepository.refresh()
              }
              // postValue because this coroutine runs off the main thread.
              uploadingState.postValue(false)
              // Switched to Main so callers can touch UI state in onFinished.
              withContext(Dispatchers.Main) {
                onFinished()
              }
            }
          }
          // any other state is considered an error
          else -> {
            // setValue is fine here because LiveData delivers observer callbacks on the main
            // thread.
            uploadingState.value = false
            onFinished()
          }
        }
      }
    } })
  }

  override val progress: MutableLiveData<Boolean> get() = uploadingState
}
