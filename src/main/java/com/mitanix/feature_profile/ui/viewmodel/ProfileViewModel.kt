package com.mitanix.feature_profile.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import repository.SignedInUserRepository

/**
 * The profile header: the signed-in [user] (photo or initials, company logo, contact link).
 * [hideHeaderBackground] leaves the header transparent over the screen behind it.
 */
class ProfileViewModel(
    signedInUserRepository: SignedInUserRepository,
    val hideHeaderBackground: Boolean = false,
) : ViewModel(), ProgressViewModel {

    /**
     * Nothing here ever sets this, so it stays false.
     */
    override val progress = MutableLiveData(false)

    /**
     * This shares the repository's live data, so the header follows every change of the signed-in
     * user.
     */
    val user: LiveData<User?> = signedInUserRepository.liveData
}
