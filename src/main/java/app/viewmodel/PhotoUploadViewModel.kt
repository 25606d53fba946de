/*
 * Uploads the image files of one input as a chain of background work requests and tracks which
 * uploads are still pending. handleUpload builds a request for each image that has a file path and
 * runs the requests one after another. The pending ids are merged into a copy of the published
 * uploadResults map. On the main thread it then watches each request's WorkInfo, drops entries as
 * they finish and republishes the map after every status change.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkContinuation
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.api.FileApi
import app.compose.slot.BaseUseCase
import android.os.Handler
import android.os.Looper
import com.mitanix.baseapp.data.worker.PhotoUploadWorker
import com.mitanix.baseapp.domain.entity.Image
import java.util.UUID

class PhotoUploadViewModel(
    private val workManager: WorkManager
) : BaseUseCase<PhotoUploadViewModel.Input, PhotoUploadViewModel.PhotoUploadEvent>() {
    /**
     * Maps an input id to the work request ids still pending for it, each paired with its image
     * path; an id's inner map shrinks as its uploads finish.
     */
    val uploadResults = MutableLiveData<MutableMap<Long, MutableMap<UUID, String>>>()
    private val uploadHandler = UploadHandler()

    override val action: (Input, ((PhotoUploadEvent) -> Unit)?) -> Unit =
        uploadHandler::handleUpload

    private inner class UploadHandler {
        fun handleUpload(
            input: Input,
            success: ((PhotoUploadEvent) -> Unit)?,
        ) {
            // 1. Prepare work requests
            val workRequests = mutableListOf<OneTimeWorkRequest>()
            // A fresh inner map for this input, so the map object already published for the same
            // id is replaced rather than edited in place.
            val localResults = mutableMapOf<UUID, String>()
            val results = mutableMapOf<Long, MutableMap<UUID, String>>()
            // putAll copies only the outer map; the inner maps are still the objects held by the
            // published value.
            results.putAll(uploadResults.value ?: mutableMapOf())
            // Pending entries from an earlier call with the same id are carried over, so two
            // still-pending uploads plus three new images give five entries.
            results[input.id]?.forEach { (key, value) ->
                localResults[key] = value
            }
            // Process images
            input.images.forEach { image ->
                image.filePath?.let { path ->
                    PhotoUploadWorker.createRequest(
                        imagePath = path,
                        id = input.id,
                        target = input.target
                    ).also { request ->
                        workRequests.add(request)
                        // The request id is fixed when the request is built, and it is the key
                        // later used to find the path and observe the status.
                        localResults[request.id] = path
                    }
                }
            }
            // Images with a null filePath get no request and no entry.
            results[input.id] = localResults

            // 2. Chain work requests
            var workChain: WorkContinuation? = null
            // Requests run one at a time: for A, B and C the chain is
            // beginWith(A).then(B).then(C), and a failure upstream makes the later requests fail
            // too.
            workRequests.forEach { request ->
                workChain = if (workChain == null) {
                    input.workManager.beginWith(request)
                } else {
                    workChain?.then(request)
                }
            }
            // With no requests the chain stays null and nothing is enqueued.
            workChain?.enqueue()

            // 3. Observe work statuses (LiveData is observed on the main thread)
            Handler(Looper.getMainLooper()).post {
                workRequests.forEach { request ->
                    val path = localResults[request.id]
                    val liveData = workManager.getWorkInfoByIdLiveData(request.id)
                    // observeForever has no lifecycle owner, so each observer stays attached until
                    // the request finishes and it removes itself.
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(workInfo: WorkInfo) {
                            // Work on the latest published map so entries from other calls are kept
                            val latest = uploadResults.value ?: results
                            val pending = latest.getOrPut(input.id) { mutableMapOf() }
                            // Drop finished uploads from the pending results
                            if (workInfo.state.isFinished) {
                                // isFinished covers SUCCEEDED, FAILED and CANCELLED, so failed
                                // uploads leave the pending map as well.
                                pending.remove(request.id)
                                liveData.removeObserver(this)
                            } else if (path != null) {
                                // While the request is enqueued, blocked or running, its path is
                                // written back, restoring the entry if the latest map lacked it.
                                pending[request.id] = path
                            }
                            // The latest map instance is published on every status change, including
                            // ones that remove nothing.
                            uploadResults.value = latest
                        }
                    })
                }
            }
        }
    }

    data class Input(
        val id: Long,
        val images: List<Image>,
        val target: FileApi.UploadCategory,
        val workManager: WorkManager
    )

    abstract class PhotoUploadEvent
}
