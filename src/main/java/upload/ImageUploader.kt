package upload

import androidx.work.WorkManager
import app.api.FileApi
import app.forum.model.ForumItemType
import com.mitanix.baseapp.data.worker.PhotoUploadWorker
import com.mitanix.baseapp.domain.entity.Image

/** Uploads a forum item's picked photos (images, or their paths) in the background, one after another;
 * a kind of item that takes no photos uploads nothing. */
object ImageUploader {
    fun uploadImages(workManager: WorkManager, itemId: Long, type: ForumItemType, images: List<Any>) {
        // Only market items and posts take photos; any other type returns before any work is
        // queued.
        val category = when (type) {
            ForumItemType.MARKET -> FileApi.UploadCategory.FORUM_MARKET
            ForumItemType.POST -> FileApi.UploadCategory.FORUM_POST
            else -> return
        }
        // images already on the server (they have a URL) are not sent again
        val requests = images.mapNotNull { if (it is Image) it.takeIf { image -> image.url == null }?.filePath else it as? String }
            .map { PhotoUploadWorker.createRequest(it, itemId, category) }
        // beginWith needs a first request, so when there is nothing to send, no chain is made.
        if (requests.isEmpty()) return
        // The uploads are chained, not run in parallel: three photos give
        // beginWith(1).then(2).then(3), and each starts only after the one before succeeds.
        requests.drop(1).fold(workManager.beginWith(requests.first())) { chain, request -> chain.then(request) }.enqueue()
    }
}
