package com.mitanix.component_access.ui.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.cards.CardCommand
import app.cards.CardProvider
import app.cards.scanner
import app.cards.CardIssuingState
import app.cards.CardStatus
import cards.RevokeState
import access2.AccessRolesLoader
import access.AccessMessageRepository
import access2.UserPhotoLoader
import app.resources.AccessIcons
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.library_access.SharryAccess
import events.LiveEvent
import lifecycle.LifecycleAware
import repository.AppStateRepository
import repository.SignedInUserRepository
import app.settings.SettingsRepository
import kotlin.Pair

class VirtualCardDialogViewModel(
    private val accessCardProvider: CardProvider,
    signInUserRepository: SignedInUserRepository,
    settingsRepository: SettingsRepository,
    appStateRepository: AppStateRepository,
    private val acsUserPhotoRepository: UserPhotoLoader,
    override val accessMessageRepository: AccessMessageRepository,
    private val accessRoleRepository: AccessRolesLoader
) :
    ViewModel(), ProgressViewModel, LifecycleAware, AccessAwareViewModel {
    private val mProgress: MutableLiveData<Boolean> = MutableLiveData(false)
    override fun getProgress(): MutableLiveData<Boolean> = mProgress
    override val analytics: LiveEvent = LiveEvent()
    private val settings = settingsRepository.getSettings()

    private val mAccessMessage: MutableLiveData<Boolean> = accessMessageRepository.getAccessMessage()
    private val mCardStateLiveData: MutableLiveData<Boolean> = accessMessageRepository.getCardStateLiveData()
    private val mAccessRole = accessMessageRepository.getAccessRole()
    private val mSignInUser: MutableLiveData<User?> = signInUserRepository.userProfile
    override val appState: AppStateRepository = appStateRepository

    // An active card is reported as inactive when all its badge cards are inactive, as partially
    // inactive when some are, and as missing a role when a card's destination has no access role.
    private val cardStateSource =
        lazy {
            // The branch order matters: all-inactive is tested before any-inactive, so a fully
            // inactive card never reports as partially inactive. An empty badge card list counts
            // as all-inactive, because all() on an empty list is true.
            accessCardProvider.scanner.cardState.map { cardStatus ->
                when {
                    cardStatus is CardStatus.Active &&
                        cardStatus.badgeData?.cards?.all { it.state == CardIssuingState.inactive } == true ->
                        CardStatus.Inactive(cardStatus.card!!, cardStatus.badgeData)

                    cardStatus is CardStatus.Active &&
                        cardStatus.badgeData?.cards?.any { it.state == CardIssuingState.inactive } == true ->
                        CardStatus.PartiallyInactive(cardStatus.card!!, cardStatus.badgeData)

                    cardStatus is CardStatus.Active &&
                        cardStatus.badgeData?.cards?.any { card ->
                            val roles = accessRoleRepository.getAccessRole().value
                            roles != null && !roles.mapNotNull { it.detail?.destinationId }.contains(card.destinationId)
                        } == true ->
                        CardStatus.MissingRole(cardStatus.card!!, cardStatus.badgeData)

                    else -> cardStatus!!
                }
            }
        }
    /**
     * This is read once, at construction. It stays null if roles have not loaded yet, and later
     * role changes do not update it.
     */
    private val destinationIds = accessRoleRepository.getAccessRole().value?.mapNotNull { it.detail?.destinationId }

    fun getAccessCardProvider() = accessCardProvider

    fun openCard() {
        SharryAccess.performAccessAction(accessCardProvider, CardCommand.ActivateCardCommand)
    }

    /**
     * The first call builds the mapped LiveData, and every later call returns the same instance.
     */
    fun getCardStateSource() = cardStateSource.value
    fun getAccessMessage() = mAccessMessage
    fun getDestinationIds() = destinationIds
    fun getCardStateLiveData() = mCardStateLiveData
    fun getSignInUser() = mSignInUser
    private val mRevoking: MutableLiveData<Boolean> = MutableLiveData(false)
    fun getRevoking() = mRevoking
    fun isCardAccessEnabled(): Boolean {
        return accessMessageRepository.isCardAccessEnabled()
    }

    init {
        // Only the Revoking state counts as true; every other revoke state maps to false.
        val isCardRevoking = SharryAccess.isCardRevoking().map { it is RevokeState.Revoking }
        observeStates(
            isCardRevoking
        )
    }

    fun loadUserPhoto(userPhotoCallback: (Pair<Image?, AccessIcons>) -> Unit) {
        // The card photo is preferred, then the signed-in user's cropped image. The image may
        // still be null when neither exists. The icon is L in both cases.
        val (image, accessIcons) = acsUserPhotoRepository.getAccessCardPhoto().value?.let {
            return@let it to AccessIcons.L
        } ?: mSignInUser.value?.imageCropped.let {
            it to AccessIcons.L
        }
        userPhotoCallback(image to accessIcons)
    }

    fun openWalletCard() {
        SharryAccess.performAccessAction(accessCardProvider, CardCommand.RevokeCardCommand)
    }


    override fun onResume(owner: LifecycleOwner) {
        // Both interfaces declare onResume, so each supertype's version has to be called
        // explicitly.
        super<ProgressViewModel>.onResume(owner)
        super<LifecycleAware>.onResume(owner)
        // Any cards event resets the access key; the event's value is ignored.
        val cardStateAction: (Any?) -> Unit = {
            run {
                accessMessageRepository.resetAccessKey()
            }
        }
        // A new observer is added on each resume. Removing it in onPause keeps them from piling
        // up.
        appState.cardsEvent.observe(owner, cardStateAction)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<ProgressViewModel>.onPause(owner)
        super<LifecycleAware>.onPause(owner)
        // This removes every observer this owner has on cardsEvent, not just the one added in
        // onResume.
        appState.cardsEvent.removeObservers(owner)
    }
}
