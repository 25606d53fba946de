/*
 * Holds the state of the report form: the description, photos, selected site and location, and
 * whether the user may submit. submit passes this state to ReportSubmitter and turns each result
 * into an inline status text, a message or navigation to the success screen. In init, the
 * submitter's in-progress stream and the locations stream are passed to addSources. Analytics
 * events are logged at start, on cancel, on next and on photo changes.
 */
package com.mitanix.feature_report.ui.viewmodel

import analytics.AnalyticsFeature
import analytics.ReportEvents
import analytics.ReportParams
import analytics.ScreenKey
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.feature_report.R
import events.MessageQueue
import lifecycle.LifecycleAwareViewModel
import reportform.ReportFormStore
import message.MessagePresenter as MessageCenter
import report.ReportRepository
import photo.PhotoPickerViewModel
import repository.AppStateRepository
import repository.SignedInUserRepository
import state.ApprovalState
import tracking.trackEvent
import app.report.submit.ReportSubmitter
import app.report.submit.ReportSubmitter.Input
import app.report.submit.ReportSubmitter.SubmitResult

class CreateReportViewModel(appStateRepository: AppStateRepository, signedInUserRepository: SignedInUserRepository, private val reportNavigator: ReportRepository, private val createReportUseCase: ReportSubmitter, private val firebaseAnalytics: FirebaseAnalytics,
        val reportLocationRepository: ReportFormStore,
) : ViewModel(), ProgressViewModel, PhotoPickerViewModel, LifecycleAwareViewModel {

  override var image: Image? = null

  override val progress = MutableLiveData(false)

  /**
   * Holds a string resource id for an inline error, and null when there is none.
   */
  val status = MutableLiveData<Int>()

  val description = MutableLiveData<String>(null)

  override val images = MutableLiveData<List<Image>>(ArrayList())

  /**
   * Recomputed whenever images changes, so the initial empty list gives true.
   */
  override val hasNoImages = images.map(List<Image>::isEmpty)

  override val messageQueue = MessageQueue()

  // Both interfaces share the same queue instance.
  override val messages = messageQueue

  /**
   * This is the repository's own LiveData object, shared with it.
   */
  val appState: MutableLiveData<AppState?> = appStateRepository.liveData

  override val formChanged = MutableLiveData(false)

  val location = reportLocationRepository.observeLocations()

  /** The load of [location]: completed or not, and its retry. */
  val locationsRequest get() = reportLocationRepository

  /** True while the locations load or the report is sent. */
  val loadingState: LiveData<Boolean> get() = progress

  val selectedLocationId = MutableLiveData<Long?>()
  val selectedSiteId = MutableLiveData<Long?>()

  // Evaluated once, from the user known at construction time.
  private val canReport = signedInUserRepository.liveData.value?.permissions?.canReport ?: false

  /**
   * For example, SIGNED_IN with canReport true gives true, while a null state or any other
   * approval state gives false. canReport is fixed, so later permission changes do not affect the
   * result.
   */
  val canSubmit: LiveData<Boolean> = appState.map { state ->
    when (state?.approvalState) {
      ApprovalState.SIGNED_IN, ApprovalState.VERIFIED -> canReport
      else -> false
    }
  }

  init {
    // The start event is logged once for each view model instance.
    addSources(createReportUseCase.inProgress(), reportLocationRepository.observeLocationsAll())
    firebaseAnalytics.trackEvent(event = ReportEvents.Start, feature = AnalyticsFeature.Report, screen = ScreenKey.CreateReport)
  }

  fun onCancelClicked() {
    firebaseAnalytics.trackEvent(event = ReportEvents.Cancel, feature = AnalyticsFeature.Report, screen = ScreenKey.CreateReport)
    reportNavigator.back()
  }

  fun onNextClicked() {
    firebaseAnalytics.trackEvent(event = ReportEvents.Next, feature = AnalyticsFeature.Report, screen = ScreenKey.CreateReport)
    reportNavigator.nextStep()
  }

  fun submit() {
    // Clearing first keeps an error from an earlier attempt from showing while the new attempt
    // runs.
    status.value = null
    // A description that was never typed is sent as an empty string instead of null. The site and
    // location ids may still be null.
    createReportUseCase.execute(Input(selectedSiteId.value, selectedLocationId.value, description.value ?: "", images.value)) { result ->
      when (result) {
        is SubmitResult.EmptyDescription -> {
          // postValue also works if the callback runs off the main thread.
          status.postValue(R.string.empty_description)
        }
        is SubmitResult.BuildingNotSelected -> {
          MessageCenter.showMessage(R.string.building_not_selected)
        }
        is SubmitResult.ErrorMessage -> {
          MessageCenter.showMessage(result.errorMessage, 0)
        }
        is SubmitResult.Success -> {
          reportNavigator.navigateToSuccess()
        }

        is SubmitResult.Failed -> {
          MessageCenter.showMessage(R.string.submit_failed)
        }
      }
    }
  }

  /**
   * Only the full text is used; start, before and count are ignored. Any edit marks the form as
   * changed.
   */
  fun onDescriptionChanged(text: CharSequence, start: Int, before: Int, count: Int) {
    description.postValue(text.toString())
    formChanged.postValue(true)
  }

  /**
   * The event is logged first, and then the interface's default handling runs.
   */
  override fun onPhotoSelected(photoUri: String) {
    firebaseAnalytics.trackEvent(event = ReportEvents.PhotoAdded, paramValue = ReportParams.Photo, feature = AnalyticsFeature.Report, screen = ScreenKey.CreateReport)
    super.onPhotoSelected(photoUri)
  }

  override fun onPhotoRemoved(image: Image?) {
    firebaseAnalytics.trackEvent(event = ReportEvents.PhotoRemoved, paramValue = ReportParams.Photo, feature = AnalyticsFeature.Report, screen = ScreenKey.CreateReport)
    super.onPhotoRemoved(image)
  }

  override fun onResume(owner: LifecycleOwner) {
    super<LifecycleAwareViewModel>.onResume(owner)
    // Each resume runs the base handling and then marks the form store finished.
    reportLocationRepository.markFinished()
  }
}
