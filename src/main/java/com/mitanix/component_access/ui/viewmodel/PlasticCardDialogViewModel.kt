/*
 * Backs a dialog about the user's first plastic card: it snapshots that card and the destination
 * ids from the access roles, reports whether a card's destination is absent from them, supplies a
 * user photo and marks the card as lost. badgeData, roleNames and hasMatchingDestination are all
 * computed while the view model is built, so later updates to the source LiveData do not change
 * them. markCardAsLost refreshes the HomeItemsViewModel before running its success callback.
 */
package com.mitanix.component_access.ui.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.library_access.data.json.response.BadgeDataJson
import base.AnalyticsEventSender
import toast.Toaster
import observer.ObservingViewModel
import access2.AccessRolesLoader
import access2.AccessStatusViewModel
import access2.HomeItemsViewModel
import access2.PlasticCardUseCase
import access2.UserPhotoLoader
import app.resources.AccessIcons
import app.resources.StringIds
import reservation3.AccessRole
import repository.AppStateRepository
import repository.SignedInUserRepository
import app.access.cardissue.DeactivatePlasticCardUseCase

class PlasticCardDialogViewModel(
    signInUserRepository: SignedInUserRepository,
    override val appStateRepository: AppStateRepository,
    override val accessMessageRepository: AccessStatusViewModel,
    private val acsUserPhotoRepository: UserPhotoLoader,
    private val plasticCardListRepository: PlasticCardUseCase,
    private val markCardAsLostUseCase: DeactivatePlasticCardUseCase,
    private val accessRepository: HomeItemsViewModel,
    private val accessRoleRepository: AccessRolesLoader
) : ViewModel(), ProgressViewModel, ObservingViewModel,
    AccessAwareViewModel {

    private val loadingState = MutableLiveData(false)
    override val progress: MutableLiveData<Boolean> get() = loadingState
    override val pendingEvents = AnalyticsEventSender()

    val signInUser = signInUserRepository.liveData

    /**
     * Although lazy, this is forced during construction because hasMatchingDestination reads it;
     * it is null when the card list is empty or not loaded yet.
     */
    val badgeData: BadgeDataJson? by lazy { plasticCardListRepository.plasticCards.value?.firstOrNull() }

    /**
     * Reads the roles' current value once; roles without a detail or destinationId are dropped. If
     * no roles are loaded this is null, and hasMatchingDestination is then false because null ==
     * false fails.
     */
    val roleNames = (accessRoleRepository.liveData.value as List<AccessRole>?)?.mapNotNull { accessRoleDataJson -> accessRoleDataJson.detail?.destinationId }

    // True when a card points to a destination that is not among the known roles
    val hasMatchingDestination = badgeData?.cards?.any { card -> roleNames?.contains(card.destinationId) == false } == true

    val processingState = MutableLiveData(false)

    /** Whether the card's action sheet is shown: [startObserving] shows it, [stopObserving] hides it. */
    val showActionSheet: LiveData<Boolean> = pendingEvents.map { it == true }

    /** An action of the sheet was picked: the sheet closes. */
    fun trackAction() = stopObserving()

    init {
        observeAll(markCardAsLostUseCase.inProgress())
    }

    /**
     * Reads both sources' current values once: the ACS photo wins, otherwise the signed-in user's
     * image, which may be null; the placeholder icon is always supplied as the fallback.
     */
    fun loadUserPhoto(userPhotoCallback: (Pair<Image?, Int>) -> Unit) {
        val acsUserPhoto = this.acsUserPhotoRepository.liveData.value
        if (acsUserPhoto != null) {
            userPhotoCallback(Pair(acsUserPhoto, AccessIcons.userPhotoPlaceholder))
        } else {
            userPhotoCallback(Pair((this.signInUser.value as User?)?.image, AccessIcons.userPhotoPlaceholder))
        }
    }

    fun markCardAsLost(successCallback: () -> Unit) {
        val badgeDataJson = badgeData
        // With no badge data or no id nothing happens: no request, no callback, no message. An
        // Error whose user_message is null also shows nothing.
        badgeDataJson?.id?.let {
            markCardAsLostUseCase.execute(DeactivatePlasticCardUseCase.Input(it)) {
                when (it) {
                    is DeactivatePlasticCardUseCase.DeactivateResult.ConnectionFailed -> Toaster.show(StringIds.connectionError)
                    is DeactivatePlasticCardUseCase.DeactivateResult.Error -> it.apiError.user_message?.let { message ->
                        Toaster.showText(message)
                    }
                    DeactivatePlasticCardUseCase.DeactivateResult.Success -> {
                        accessRepository.refresh()
                        successCallback()
                    }
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // The qualified super call runs ObservingViewModel's onResume and nothing else.
        super<ObservingViewModel>.onResume(owner)
    }
}
