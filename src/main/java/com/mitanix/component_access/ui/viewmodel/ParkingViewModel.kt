/*
 * Backs the parking screen's license plate list: it republishes the parking repository's plates
 * with inactive ones last, keeps one selected plate, and runs add, edit and delete use cases. Edit
 * and delete act on the selected plate, so it must be set before they are called, either by
 * selectLicensePlate or by the first non-empty list emission. Each successful change, and each
 * lifecycle start, calls listRepository.refresh() so the list re-emits. Use case failures end in a
 * connection-error toast or showError.
 */
package com.mitanix.component_access.ui.viewmodel

import analytics.AnalyticsAction
import analytics.AnalyticsScreen
import analytics.AnalyticsSection
import analytics.AnalyticsTarget
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.base.domain.entity.ApiError
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import entity.LicensePlate
import base.AnalyticsEventSender
import app.analytics.logAnalyticsEvent
import navigation.ElevatorRepository
import toast.Toaster as Messages
import observer.ObservingViewModel
import access2.AccessStatusViewModel
import access2.ParkingRepository
import app.resources.StringIds
import repository.SignedInUserRepository
import app.settings.SettingsRepository
import events.AnalyticsEvent
import usecase.DeleteLicensePlateUseCase
import usecase.EditLicensePlateUseCase
import app.access.cardissue.AddLicensePlateUseCase

class ParkingViewModel(
    var preselectedLicensePlateId: String?,
    signedInUserRepository: SignedInUserRepository,
    settingsRepository: SettingsRepository,
    private val listRepository: ParkingRepository,
    private val editLicensePlateUseCase: EditLicensePlateUseCase,
    private val deleteLicensePlateUseCase: DeleteLicensePlateUseCase,
    private val accessNavigator: ElevatorRepository,
    private val firebaseAnalytics: FirebaseAnalytics,
    accessMessageRepository: AccessStatusViewModel,
    private val addLicensePlateUseCase: AddLicensePlateUseCase,
) : ViewModel(), ProgressViewModel, ObservingViewModel, DefaultLifecycleObserver {

    private val loadingState = MutableLiveData(false)
    override val progress: MutableLiveData<Boolean> get() = loadingState
    override val pendingEvents = AnalyticsEventSender()

    val settings = settingsRepository.liveData
    val signedInUser = signedInUserRepository.liveData

    /**
     * Starts null and is set by selectLicensePlate, or by the licensePlates mapping when it sees a
     * non-empty list; an empty list leaves it null until a later emission.
     */
    var selectedLicensePlate: LicensePlate? = null
    /**
     * sortedBy is stable and keys on active == false, so plates whose active is true or null keep
     * their order ahead of those set to false; a null list maps to null.
     */
    val licensePlates = listRepository.licensePlates
        .map {
            // The default comes from the unsorted list, so for [A(active=false), B(active=true)] A
            // is selected while [B, A] is emitted. LiveData.map only runs while licensePlates has
            // an active observer.
            if (selectedLicensePlate == null)
                selectedLicensePlate = it?.firstOrNull()
            // Plates explicitly marked inactive go last
            it?.sortedBy { plate -> plate.active == false }
        }

    val accessMessages = accessMessageRepository.messages

    init {
        observeAll(
            editLicensePlateUseCase.loading,
            deleteLicensePlateUseCase.loading,
            listRepository.loading
        )
    }

    fun openLicensePlate(licensePlate: LicensePlate? = null, preselectActive: Boolean = false) {
        accessNavigator.showLicensePlate(licensePlate, preselectActive)
    }

    fun deleteLicensePlate() {
        // The !! throws NullPointerException before the use case runs if no plate is selected or
        // its id is null.
        DeleteLicensePlateUseCase.Input(selectedLicensePlate?.id!!)
            .also {
                deleteLicensePlateUseCase.execute(it) { result ->
                    when (result) {
                        is DeleteLicensePlateUseCase.Result.ConnectionFailed -> Messages.show(StringIds.connectionError)
                        is DeleteLicensePlateUseCase.Result.Error -> showError(result.apiError)
                        is DeleteLicensePlateUseCase.Result.Success -> {
                            // The selection is not cleared here, and the licensePlates mapping
                            // only fills a null selection, so selectedLicensePlate keeps the
                            // deleted plate until selectLicensePlate replaces it.
                            stopObserving()
                            listRepository.refresh()
                            Messages.show(StringIds.licensePlateDeleted)
                        }
                    }
                }
            }
    }

    /**
     * Logs the click to Firebase Analytics, then stores the plate and calls startObserving; edit
     * and delete call stopObserving once they succeed.
     */
    fun selectLicensePlate(licensePlate: LicensePlate) {
        licensePlate
            .also {
                firebaseAnalytics.logAnalyticsEvent(
                    AnalyticsEvent.Click,
                    null,
                    AnalyticsScreen.Parking,
                    AnalyticsSection.LicensePlates,
                    AnalyticsTarget.LicensePlate,
                    AnalyticsAction.Select
                )
                selectedLicensePlate = it
                startObserving()
            }
    }

    fun editLicensePlate() {
        // Resends the selected plate's own number and id; either !! throws NullPointerException if
        // nothing is selected or that field is null.
        EditLicensePlateUseCase.Input(
            selectedLicensePlate?.licensePlate!!,
            selectedLicensePlate?.id!!,
            true
        ).also {
            editLicensePlateUseCase.execute(it) { result ->
                when (result) {
                    is EditLicensePlateUseCase.Result.ConnectionFailed -> Messages.show(StringIds.connectionError)
                    is EditLicensePlateUseCase.Result.Error -> showError(result.apiError)
                    is EditLicensePlateUseCase.Result.Success -> {
                        stopObserving()
                        listRepository.refresh()
                        Messages.show(StringIds.licensePlateUpdated)
                    }
                }
            }
        }
    }

    /** Adds the plate [number] ([default]: the one in use from now on); [onAdded] runs once it is added, a refusal shows its message. */
    fun addLicensePlate(number: String, default: Boolean, onAdded: () -> Unit) {
        // Unlike edit and delete, success does not call stopObserving; the refresh starts before
        // onAdded, and onAdded is skipped on any failure.
        addLicensePlateUseCase.execute(AddLicensePlateUseCase.Input(number, default)) { result ->
            when (result) {
                is AddLicensePlateUseCase.Result.ConnectionFailed -> Messages.show(StringIds.connectionError)
                is AddLicensePlateUseCase.Result.Error -> showError(result.apiError)
                is AddLicensePlateUseCase.Result.Success -> {
                    listRepository.refresh()
                    onAdded()
                }
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Runs only while this view model is registered as an observer of a lifecycle, and then on
        // every start of that owner.
        super<DefaultLifecycleObserver>.onStart(owner)
        listRepository.refresh()
    }

    private fun showError(apiError: ApiError) {
        // Code 90010 maps to the fixed licensePlateError string; any other code shows the server's
        // user_message as raw text, and nothing at all when that message is null.
        when(apiError.code) {
            90010 -> Messages.show(StringIds.licensePlateError)
            else -> apiError.user_message?.let { Messages.showText(it) }
        }
    }
}
