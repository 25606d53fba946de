/*
 * Exposes the signed-in user, the plastic card list and the access roles as the repositories' own
 * LiveData, plus a user photo pair. The pair is built once at construction, preferring the ACS
 * photo and otherwise the signed-in user's image at that moment, always with the placeholder icon,
 * so it does not follow later changes to either source.
 */
package com.mitanix.component_access.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import access2.AccessRolesLoader
import access2.PlasticCardUseCase
import access2.UserPhotoLoader
import app.resources.AccessIcons
import repository.SignedInUserRepository

class PlasticCardViewModel(
    signInUserRepository: SignedInUserRepository,
    plasticCardListRepository: PlasticCardUseCase,
    acsUserPhotoRepository: UserPhotoLoader,
    accessRoleRepository: AccessRolesLoader
) : ViewModel(), ProgressViewModel {

    private val loadingState = MutableLiveData(false)
    override val progress: MutableLiveData<Boolean> get() = loadingState

    val signedInUser = signInUserRepository.liveData

    val plasticCards = plasticCardListRepository.plasticCards

    val accessRoles = accessRoleRepository.liveData

    val userPhoto =
        MutableLiveData<Pair<Image?, Int>>(
            acsUserPhotoRepository.liveData.value.let { acsUserPhoto ->
                if (acsUserPhoto != null) Pair(acsUserPhoto, AccessIcons.userPhotoPlaceholder)
                else Pair((signedInUser.value as User?)?.image, AccessIcons.userPhotoPlaceholder)
            }
        )

    init {
        // Only the card list's loading flag is passed to observeSources.
        observeSources(plasticCardListRepository.loading)
    }
}
