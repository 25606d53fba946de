/*
 * Backs a card dialog by exposing the access messages, the state from bleStateLiveData, the
 * signed-in user and the role data of the injected repositories as LiveData. It also refines the
 * scanner's card state against badge and role data, and sends card commands through SharryAccess.
 * The refined state is built on the first call to getCardStateSource. onResume starts a refresh
 * observer that onPause removes, so the two calls must be paired for each owner.
 */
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
import app.cards.CardSourceHolder
import access2.AccessRolesLoader
import access2.AccessStatusViewModel
import access2.UserPhotoLoader
import app.resources.AccessIcons
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.library_access.SharryAccess
import base.AnalyticsEventSender
import lifecycle.LifecycleAwareViewModel
import reservation3.AccessRole
import repository.AppStateRepository
import repository.SignedInUserRepository
import app.settings.SettingsRepository
import kotlin.Pair

/**
 * Repositories passed without val are read only during construction; the LiveData taken from them
 * is kept in the fields below.
 */
class VirtualCardDialogViewModel(
    private val accessCardProvider: CardProvider,
    signInUserRepository: SignedInUserRepository,
    settingsRepository: SettingsRepository,
    appStateRepository: AppStateRepository,
    private val acsUserPhotoRepository: UserPhotoLoader,
    override val accessMessageRepository: AccessStatusViewModel,
    private val accessRoleRepository: AccessRolesLoader
) :
    ViewModel(), ProgressViewModel, LifecycleAwareViewModel, AccessAwareViewModel {
    /**
     * Starts as false, meaning no progress is shown until something sets it.
     */
    override val progress: MutableLiveData<Boolean> = MutableLiveData(false)
    override val eventQueue: AnalyticsEventSender = AnalyticsEventSender()
    private val settings = settingsRepository.liveData

    private val mAccessMessage = accessMessageRepository.messages
    private val mCardStateLiveData = accessMessageRepository.bleStateLiveData()
    private val mAccessRole = accessRoleRepository.liveData
    private val mSignInUser = signInUserRepository.liveData
    /**
     * Stores the constructor argument again, as the property AccessAwareViewModel requires.
     */
    override val appStateRepository: AppStateRepository = appStateRepository

    // An active card is reported as inactive when all its badge cards are inactive, as partially
    // inactive when some are, and as missing a role when a card's destination has no access role.
    private val cardStateSource =
        lazy {
            // Branches are tried in order for each emission. With two of two badge cards inactive
            // the result is CardInactive, and with one of two it is CardPartiallyInactive. The
            // role check runs only when no card is inactive.
            accessCardProvider.scanner.cardState.map { cardStatus ->
                when {
                    cardStatus is CardIssuingState.CardActive &&
                        cardStatus.badgeData?.cards?.all { it.state == CardStatus.inactive } == true ->
                        CardIssuingState.CardInactive(cardStatus.card!!, cardStatus.badgeData)

                    cardStatus is CardIssuingState.CardActive &&
                        cardStatus.badgeData?.cards?.any { it.state == CardStatus.inactive } == true ->
                        CardIssuingState.CardPartiallyInactive(cardStatus.card!!, cardStatus.badgeData)

                    cardStatus is CardIssuingState.CardActive &&
                        cardStatus.badgeData?.cards?.any { card ->
                            val roles = (accessRoleRepository.liveData.value as List<AccessRole>?)
                            roles != null && !roles.mapNotNull { it.detail?.destinationId }.contains(card.destinationId)
                        } == true ->
                        CardIssuingState.CardMissingRole(cardStatus.card!!, cardStatus.badgeData)

                    else -> cardStatus!!
                }
            }
        }
    /**
     * Computed once when the object is built. It stays null if the roles had not loaded by then,
     * and later role updates do not change it.
     */
    private val destinationIds = (accessRoleRepository.liveData.value as List<AccessRole>?)?.mapNotNull { it.detail?.destinationId }

    fun getAccessCardProvider() = accessCardProvider

    fun openCard() {
        SharryAccess.performAccessAction(accessCardProvider, CardCommand.ActivateCardCommand)
    }

    /**
     * The first call creates the mapped LiveData, and every later call returns that same instance.
     */
    fun getCardStateSource() = cardStateSource.value
    fun getAccessMessage() = mAccessMessage
    fun getDestinationIds() = destinationIds
    fun getCardStateLiveData() = mCardStateLiveData
    fun getSignInUser() = mSignInUser
    private val mRevoking: MutableLiveData<Boolean> = MutableLiveData(false)
    fun getRevoking() = mRevoking
    fun isCardAccessEnabled(): Boolean {
        return accessMessageRepository.isBleMobileAccessAllowed()
    }

    init {
        // The flag is true only while the holder is a SecondCardSource; any other holder maps to
        // false.
        val isCardRevoking = SharryAccess.isCardRevoking.map { it is CardSourceHolder.SecondCardSource }
        observeSources(
            isCardRevoking
        )
    }

    /**
     * Uses only the values present at call time and invokes the callback once, synchronously, so a
     * photo that loads later is not delivered.
     */
    fun loadUserPhoto(userPhotoCallback: (Pair<Image?, Int>) -> Unit) {
        // The card photo is preferred, then the signed-in user's image. The image may
        // still be null when neither exists. The icon is L in both cases.
        val (image, accessIcons) = acsUserPhotoRepository.liveData.value?.let {
            return@let it to AccessIcons.L
        } ?: (mSignInUser.value as User?)?.image.let {
            it to AccessIcons.L
        }
        userPhotoCallback(image to accessIcons)
    }

    fun openWalletCard() {
        SharryAccess.performAccessAction(accessCardProvider, CardCommand.RevokeCardCommand)
    }


    /**
     * Both supertypes declare onResume, so Kotlin requires naming each super call explicitly. Each
     * resume adds a fresh observer lambda for the owner.
     */
    override fun onResume(owner: LifecycleOwner) {
        super<ProgressViewModel>.onResume(owner)
        super<LifecycleAwareViewModel>.onResume(owner)
        // Each refresh of the app state recomputes the access status; the value is ignored.
        val cardStateAction: (Any?) -> Unit = {
            run {
                accessMessageRepository.updateState()
            }
        }
        appStateRepository.refreshTrigger.observe(owner, cardStateAction)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<ProgressViewModel>.onPause(owner)
        super<LifecycleAwareViewModel>.onPause(owner)
        // This removes every observer this owner has on refreshTrigger, not just the one added in
        // onResume.
        appStateRepository.refreshTrigger.removeObservers(owner)
    }
}
