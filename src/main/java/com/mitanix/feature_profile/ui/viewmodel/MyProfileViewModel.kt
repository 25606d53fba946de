package com.mitanix.feature_profile.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.settings.SettingsRepository
import app.viewmodel.ProfileCompletionUseCase
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import repository.AppStateRepository
import repository.SignedInUserRepository
import specialoffer.SpecialOfferRepository
import viewmodel.PhotoUploadViewModel
import viewmodel.ProfileEditViewModel

/**
 * My profile: the signed-in [user] (read again from the back end when the screen opens), what the
 * profile still lacks ([missing]), whether special offers are on, and the user's new photo
 * ([uploadPhoto]). [isExpanded] is whether the header is open (the avatar card's corners follow it).
 */
class MyProfileViewModel(
    profileEditViewModel: ProfileEditViewModel,
    appStateRepository: AppStateRepository,
    settingsRepository: SettingsRepository,
    specialOfferRepository: SpecialOfferRepository,
    profileCompletionUseCase: ProfileCompletionUseCase,
    private val photoUploadViewModel: PhotoUploadViewModel,
    private val signedInUserRepository: SignedInUserRepository,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)

    val user: LiveData<User?> = signedInUserRepository.liveData

    /**
     * This is recomputed on each change of user.
     */
    val missing: LiveData<List<String>> = user.map(profileCompletionUseCase::missing)

    val specialOffersEnabled: LiveData<Boolean> = specialOfferRepository.enabled

    /**
     * The header starts open; the fragment keeps this in step with the app bar's offset.
     */
    private var expanded = true

    /** Once an upload ends, the user (and with it the new photo) is read again. */
    private val onUploading = { uploading: Boolean? -> if (uploading == false) signedInUserRepository.refresh() }

    init {
        observeSources(photoUploadViewModel.uploadingStatus)
        // observeForever has no lifecycle. onCleared must remove this same instance, or it stays
        // registered after the view model is gone.
        photoUploadViewModel.uploadingStatus.observeForever(onUploading)
        // The user is read again from the back end each time this view model is made.
        signedInUserRepository.refresh()
    }

    override fun onCleared() = photoUploadViewModel.uploadingStatus.removeObserver(onUploading)

    fun isExpanded(): Boolean = expanded

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /** Uploads the photo at [photoUri] as the user's photo. */
    fun uploadPhoto(photoUri: String) = photoUploadViewModel.execute(PhotoUploadViewModel.Input(photoUri))
}
