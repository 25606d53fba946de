package com.mitanix.baseapp.data.worker

import android.content.Context
import android.net.Uri
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.api.FileApi
import com.mitanix.baseapp.data.json.response.PhotoUploadResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Uploads one photo (a file path or a file:/content: URI) to the back end's files/ endpoint through
 * [FileApi], tagged with the item it belongs to (its upload category and id). The output holds the
 * stored image's id ("imageId") and URL ("imageUrl"). A call that does not reach the server is
 * retried; a refused upload or an unreadable photo fails the work.
 */
class PhotoUploadWorker(context: Context, params: WorkerParameters) : Worker(context, params), KoinComponent {

    private val fileApi: FileApi by inject()

    override fun doWork(): Result {
        // With no photo the work fails outright, since a retry would see the same input.
        val photo = inputData.getString(KEY_PHOTO) ?: return Result.failure()
        // The category string is matched against each UploadCategory's JSON value. A missing or
        // unknown value fails the work.
        val category = inputData.getString(KEY_CATEGORY)
            ?.let { value -> FileApi.UploadCategory.values().firstOrNull { it.getJsonValue() == value } }
            ?: return Result.failure()
        val uploaded = try {
            // A missing id reads as 0 and is sent as such.
            upload(fileApi, applicationContext, photo, inputData.getLong(KEY_ID, 0L), category)
        } catch (e: IOException) {
            return Result.retry()
        } ?: return Result.failure()
        return Result.success(
            workDataOf(
                KEY_IMAGE_ID to (uploaded.file_id ?: uploaded.image.imageId)?.toString(),
                KEY_IMAGE_URL to uploaded.image.url,
            )
        )
    }

    companion object {
        /**
         * Sends the photo with its item's id under "<category>_id" (report_id, user_id, ...). Null when the server
         * refuses it or the photo cannot be read; IOException when the server cannot be reached.
         */
        @JvmStatic
        fun upload(fileApi: FileApi, context: Context, photo: String, id: Long, category: FileApi.UploadCategory): PhotoUploadResponse? {
            val bytes = readPhoto(context, photo) ?: return null
            // This falls back to photo.jpg when the URI has no path segment.
            val name = Uri.parse(photo).lastPathSegment ?: "photo.jpg"
            // The part is always labelled image/jpeg, whatever the bytes are.
            val part = MultipartBody.Part.createFormData("file", name, bytes.toRequestBody("image/jpeg".toMediaType()))
            // Locale.ROOT keeps the lowercasing locale-independent. For example, a JSON value of
            // "Report" gives the key report_id.
            val response = fileApi.uploadFile(hashMapOf(category.getJsonValue().lowercase(Locale.ROOT) + "_id" to id), part).execute()
            // A successful response with no body also gives null.
            return if (response.isSuccessful) response.body() else null
        }

        /**
         * The whole photo is read into memory. A read IOException gives null, so the work fails
         * instead of retrying.
         */
        private fun readPhoto(context: Context, photo: String): ByteArray? = try {
            val uri = Uri.parse(photo)
            when (uri.scheme) {
                // With no scheme the string is a plain path. For file: the URI's path is used, or
                // the raw string if it has none.
                null, "file" -> File(uri.path ?: photo).readBytes()
                else -> context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            }
        } catch (e: IOException) {
            null
        }

        /**
         * doWork reads the same keys that createWorkRequest writes, so they must stay in step.
         */
        const val KEY_PHOTO = "photo"
        const val KEY_ID = "id"
        const val KEY_CATEGORY = "category"
        const val KEY_IMAGE_ID = "imageId"
        const val KEY_IMAGE_URL = "imageUrl"

        /** The upload of [photoUri] for [userId]'s item of [uploadCategory]. */
        fun createWorkRequest(
            photoUri: String,
            userId: Long,
            uploadCategory: FileApi.UploadCategory,
            constraints: Constraints? = null,
        ): OneTimeWorkRequest = OneTimeWorkRequestBuilder<PhotoUploadWorker>()
            .setInputData(
                workDataOf(KEY_PHOTO to photoUri, KEY_ID to userId, KEY_CATEGORY to uploadCategory.getJsonValue())
            )
            .apply { if (constraints != null) setConstraints(constraints) }
            .build()

        /** The same request as [createWorkRequest] (a report's photo). */
        fun buildRequest(path: String, reportId: Long, category: FileApi.UploadCategory): OneTimeWorkRequest =
            createWorkRequest(path, reportId, category)

        /** The same request as [createWorkRequest] (an item's photo). */
        fun createRequest(imagePath: String, id: Long, target: FileApi.UploadCategory): OneTimeWorkRequest =
            createWorkRequest(imagePath, id, target)

        /** The same request as [createWorkRequest] (the user's own photo). */
        fun createRequest(imageUri: String, userId: Long, constraints: Constraints?): OneTimeWorkRequest =
            createWorkRequest(imageUri, userId, FileApi.UploadCategory.USER, constraints)
    }
}
