package com.mitanix.baseapp.data.worker

import android.content.Context
import android.net.Uri
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.api.FileApi
import com.mitanix.baseapp.data.json.response.PhotoUploadResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Uploads one photo (a file path or a content/file URI) to files/ for the item it belongs to: a
 * report, a forum post or market item, a canteen menu or the user. A connection failure is retried
 * by WorkManager; a refused upload fails. On success the output holds the file's id and URL.
 */
class PhotoUploadWorker(context: Context, params: WorkerParameters) : Worker(context, params), KoinComponent {
    private val fileApi: FileApi by inject()

    override fun doWork(): Result {
        val path = inputData.getString(KEY_PATH) ?: return Result.failure()
        val category = inputData.getString(KEY_CATEGORY)?.let { runCatching { FileApi.UploadCategory.valueOf(it) }.getOrNull() }
            ?: return Result.failure()
        return try {
            val uploaded = upload(fileApi, applicationContext, path, inputData.getLong(KEY_ID, 0L), category)
                ?: return Result.failure()
            Result.success(workDataOf(KEY_FILE_ID to (uploaded.file_id ?: 0L), KEY_URL to uploaded.image.url))
        } catch (e: IOException) {
            Result.retry()
        }
    }

    companion object {
        const val KEY_PATH = "path"
        const val KEY_ID = "id"
        const val KEY_CATEGORY = "category"
        const val KEY_FILE_ID = "file_id"
        const val KEY_URL = "url"

        /** A request that uploads the photo at imagePath for the item id of the target category, once online. */
        @JvmStatic
        @JvmOverloads
        fun createRequest(imagePath: String, id: Long, target: FileApi.UploadCategory, constraints: Constraints? = null): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<PhotoUploadWorker>()
                .setInputData(workDataOf(KEY_PATH to imagePath, KEY_ID to id, KEY_CATEGORY to target.name))
                .setConstraints(constraints ?: Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()

        /**
         * Sends the photo with the item's id under "<category>_id" (report_id, user_id, ...). Null
         * when the server refuses it or the photo cannot be read; IOException when the server
         * cannot be reached.
         */
        @JvmStatic
        fun upload(fileApi: FileApi, context: Context, path: String, id: Long, category: FileApi.UploadCategory): PhotoUploadResponse? {
            val uri = Uri.parse(path)
            val fromResolver = uri.scheme == "content" || uri.scheme == "file"
            val bytes = runCatching {
                if (fromResolver) context.contentResolver.openInputStream(uri)!!.use { it.readBytes() } else File(path).readBytes()
            }.getOrNull() ?: return null
            val type = (if (fromResolver) context.contentResolver.getType(uri) else null) ?: "image/jpeg"
            val name = (if (fromResolver) uri.lastPathSegment else File(path).name) ?: "photo.jpg"
            val part = MultipartBody.Part.createFormData("file", name, bytes.toRequestBody(type.toMediaTypeOrNull()))
            val fields = hashMapOf(category.getJsonValue().lowercase(Locale.ROOT) + "_id" to id)
            val response = fileApi.uploadFile(fields, part).execute()
            return if (response.isSuccessful) response.body() else null
        }
    }
}
