/*
 * Checks a report form, sends it through the report API and, once the server answers with a body,
 * queues photo upload jobs in WorkManager before passing a SubmitResult to the optional callback.
 * The action checks the building id first and the description second. It then builds the request
 * body and hands the call to ApiCallHelper.execute with success, error and exception callbacks.
 * Photo uploads need the created report's id, so they are queued only inside the success path.
 */
package app.report.submit

import analytics.logEvent
import app.api.FileApi
import network.ApiCallHelper
import network.execute
import events.AnalyticsEvent
import tracking.ReportAction
import tracking.ReportCategory
import tracking.ReportScreen
import tracking.ReportSource
import api.ReportApi
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkContinuation
import androidx.work.WorkManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.data.worker.PhotoUploadWorker
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.feature_report.data.json.request.CreateReportRequestJson
import com.mitanix.feature_report.data.json.response.CreateReportResponseJson
import app.compose.slot.BaseUseCase

/**
 * Creates a report and enqueues uploads of its photos; the outcome is passed on as a [SubmitResult].
 */
class ReportSubmitter(
    private val reportApi: ReportApi,
    private val workManager: WorkManager,
    private val firebaseAnalytics: FirebaseAnalytics
) : BaseUseCase<ReportSubmitter.Input, ReportSubmitter.SubmitResult>() {

    /**
     * The cases without a payload are data classes with a defaulted Nothing? field, so each is
     * built with empty parentheses; only ErrorMessage carries text.
     */
    sealed class SubmitResult {
        data class Success(val nothing: Nothing? = null) : SubmitResult()
        data class BuildingNotSelected(val nothing: Nothing? = null) : SubmitResult()
        data class EmptyDescription(val nothing: Nothing? = null) : SubmitResult()
        data class Failed(val nothing: Nothing? = null) : SubmitResult()
        data class ErrorMessage(val errorMessage: String) : SubmitResult()
    }

    data class Input(
        val selectedBuildingId: Long?,
        val selectedLocationId: Long?,
        val description: String,
        val images: List<Image>?
    )

    /**
     * Checks run in order, so a null or non-positive building id such as 0 or -3 gives
     * BuildingNotSelected even when the description is also blank. When onResult is null, every
     * outcome is silently dropped.
     */
    override val action: ((Input, ((SubmitResult) -> Unit)?) -> Unit) = { input, onResult ->
        val buildingId = input.selectedBuildingId
        if (buildingId == null || buildingId <= 0) {
            firebaseAnalytics.logEvent(AnalyticsEvent.ReportInvalidBuilding, null, ReportScreen.NAME, ReportSource.NAME, ReportCategory.NAME, ReportAction.NAME)
            onResult?.invoke(SubmitResult.BuildingNotSelected())
        } else {
            val description = input.description
            // Whitespace-only text such as "  " counts as empty. Text that passes is sent
            // untrimmed, and this case logs no analytics event.
            if (description.isBlank()) {
                onResult?.invoke(SubmitResult.EmptyDescription())
            } else {
                // the location, when chosen, takes the building's place
                val body = CreateReportRequestJson(
                    input.selectedLocationId ?: buildingId,
                    description,
                    input.images?.size ?: 0
                )
                // The photo count in the body uses the full images list, including images whose
                // path is null, which enqueuePhotoUploads later skips. onError turns the error's
                // toString into the message, while onException reports Failed with no detail.
                ApiCallHelper.execute(
                    call = reportApi.createReport(body),
                    onSuccess = { apiResponse ->
                        val data = apiResponse.body as CreateReportResponseJson?
                        if (data != null) {
                            // Uploads use data.report.id, so they can only start after the report
                            // exists. Success is reported even when the images list is null or no
                            // upload is queued.
                            input.images?.let { enqueuePhotoUploads(data, it) }
                            firebaseAnalytics.logEvent(AnalyticsEvent.ReportSucceeded, null, ReportScreen.NAME, ReportSource.NAME, ReportCategory.NAME, ReportAction.NAME)
                            onResult?.invoke(SubmitResult.Success())
                        } else {
                            // A call that succeeds without a body is reported as ErrorMessage, and
                            // no analytics event is logged.
                            onResult?.invoke(SubmitResult.ErrorMessage("response body is null"))
                        }
                    },
                    onError = { error ->
                        firebaseAnalytics.logEvent(AnalyticsEvent.ReportFailed, null, ReportScreen.NAME, ReportSource.NAME, ReportCategory.NAME, ReportAction.NAME)
                        onResult?.invoke(SubmitResult.ErrorMessage(error.toString()))
                    },
                    onException = {
                        firebaseAnalytics.logEvent(AnalyticsEvent.ReportFailed, null, ReportScreen.NAME, ReportSource.NAME, ReportCategory.NAME, ReportAction.NAME)
                        onResult?.invoke(SubmitResult.Failed())
                    }
                )
            }
        }
    }

    // Chains one upload per photo with a path, one after another
    private fun enqueuePhotoUploads(responseData: CreateReportResponseJson, photos: List<Image>) {
        // Images without a path are dropped, so three images with one null path give two requests.
        val workRequests = photos.mapNotNull { photo ->
            photo.path?.let { PhotoUploadWorker.createRequest(it, responseData.report.id, FileApi.UploadCategory.REPORT) }
        }
        // The fold starts from null, so the first request opens the chain with beginWith and each
        // later one is appended with then. An empty list leaves null, and nothing is enqueued.
        workRequests.fold<OneTimeWorkRequest, WorkContinuation?>(null) { acc, request ->
            acc?.then(request) ?: workManager.beginWith(request)
        }?.enqueue()
    }
}
