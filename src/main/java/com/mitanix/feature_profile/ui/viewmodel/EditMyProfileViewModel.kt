package com.mitanix.feature_profile.ui.viewmodel

import access2.AccessRolesLoader
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.SettingsRepository
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.component_settings.domain.entity.Settings
import companies.CompanyListRepository
import profile.AccessRolesByIdRepository
import profile.AccessRolesRepository
import profile.NotificationPermissionsRepository
import repository.CompanyDetailRepository
import repository.SignedInUserRepository
import viewmodel.ProfileEditViewModel
import viewmodel.ProfileEditViewModel.EditProfileResult
import java.util.Locale

/**
 * Edit my profile: the user's e-mail and phone as typed ([email], [phone]); saving
 * ([onSaveClicked]) sends the phone through [ProfileEditViewModel] and the saved user comes back
 * into [SignedInUserRepository]. Both fields are required: [saveEnabled] is false while one is
 * empty or nothing changed. [countries] is offered when the site's settings ask for a country.
 */
class EditMyProfileViewModel(
    settingsRepository: SettingsRepository,
    private val profileEditViewModel: ProfileEditViewModel,
    signedInUserRepository: SignedInUserRepository,
    companyDetailRepository: CompanyDetailRepository,
    accessRolesLoader: AccessRolesLoader,
    accessRolesByIdRepository: AccessRolesByIdRepository,
    accessRolesRepository: AccessRolesRepository,
    companyRepository: CompanyListRepository,
    notificationPermissionsRepository: NotificationPermissionsRepository,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)

    val settings: LiveData<Settings?> = settingsRepository.liveData
    val user: LiveData<User?> = signedInUserRepository.liveData
    /**
     * email and phone start as the user's values. They are reset each time user emits again, which
     * overwrites what was typed.
     */
    val email: MutableLiveData<String?> = MediatorLiveData<String?>().apply { addSource(user) { value = it?.email } }
    val phone: MutableLiveData<String?> = MediatorLiveData<String?>().apply { addSource(user) { value = it?.phone } }
    val saveEnabled = MutableLiveData(false)
    val birthdayVisible: LiveData<Boolean> = MutableLiveData(false)
    val birthdayEditable: LiveData<Boolean> = MutableLiveData(false)
    /**
     * Every ISO country, as its name in the default locale, sorted by that name; for example "DE"
     * shows as "Germany" in an English locale.
     */
    val countries = MutableLiveData(Locale.getISOCountries().map { Locale("", it).displayCountry }.sorted())

    /** The last save's result; null until a save ends. */
    val result = MutableLiveData<EditProfileResult?>()

    init {
        observeSources(profileEditViewModel.inProgress())
    }

    /**
     * This is the text-change hook of the layout. start, before and count are unused.
     */
    fun onEmailTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = changed(email, text)

    fun onPhoneTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = changed(phone, text)

    /**
     * The field is set only on a real change, so observers are not woken by identical text.
     */
    private fun changed(field: MutableLiveData<String?>, text: CharSequence?) {
        if (field.value != text?.toString()) field.value = text?.toString()
        // Saving needs both fields non-blank and a trimmed phone that differs from the saved one.
        // An e-mail change alone never enables it; for example, saved "123" and typed " 123 "
        // stays disabled.
        saveEnabled.value = !email.value.isNullOrBlank() && !phone.value.isNullOrBlank() &&
            phone.value?.trim() != user.value?.phone
    }

    /** Saves the phone; refused (nothing sent) while [saveEnabled] is false. */
    fun onSaveClicked() {
        // With no signed-in user, nothing is sent.
        val user = user.value ?: return
        if (saveEnabled.value != true) return
        // Only the phone is sent as changed; building, location and access role go as null.
        // postValue lets the callback deliver from any thread.
        profileEditViewModel.execute(ProfileEditViewModel.Input(
            userId = user.id, firstName = user.firstName, lastName = user.lastName, buildingId = null,
            locationId = null, userUuid = user.uuid, accessRoleUuid = null, phone = phone.value,
        )) { result.postValue(it) }
    }
}
