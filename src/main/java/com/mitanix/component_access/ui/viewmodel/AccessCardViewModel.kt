/*
 * Turns the signed-in user's card scanner state into a state for the screen, and passes the
 * screen's card actions to SharryAccess as CardCommand values. cardStateLiveData runs each scanner
 * emission through an ordered chain of checks: blacklist, permissions, a revoke in progress,
 * device support, and then the card statuses in the badge data. The other LiveData come straight
 * from the injected loaders and are exposed through getters, and the refresh calls on those
 * loaders fill them. When the SDK is initialized, the ViewModel observes
 * SharryAccess.isCardRevoking for its whole life and writes the scanner state back on each change,
 * so the chain runs again; onCleared removes that observer.
 */
package com.mitanix.component_access.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.library_access.SharryAccess
import com.mitanix.library_access.data.json.response.BadgeDataJson
import access2.AccessRolesLoader
import access2.AvailableCardsLoader
import access2.BadgeDataLoader
import access2.BlacklistCheckViewModel
import access2.CardFormatLoader
import access2.CardLimitsRepository
import access2.UserPhotoLoader
import access2.AccessStatusViewModel
import navigation.ElevatorRepository
import app.access.cardissue.DoorRepository
import app.cards.CardCommand
import app.cards.CardIssuingState
import app.cards.CardProvider
import app.cards.CardSourceHolder
import app.cards.scanner
import app.cards.CardStatus
import app.card2.CardManager
import repository.SignedInUserRepository
import app.settings.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.resources.AccessIcons
import app.config.BuildingConfig
import entity.AvailableCards

class AccessCardViewModel(
    settingsRepository: SettingsRepository,
    blackListedDeviceRepository: BlacklistCheckViewModel,
    private val signInUserRepository: SignedInUserRepository,
    private val acsUserPhotoRepository: UserPhotoLoader,
    private val availableCardsRepository: AvailableCardsLoader,
    private val cardListRepository: BadgeDataLoader,
    private val accessMessageRepository: AccessStatusViewModel,
    private val accessPermissionRequestUseCase: DoorRepository,
    private val accessRoleRepository: AccessRolesLoader,
    private val accessNavigator: ElevatorRepository,
    private val siteSettingsRepository: CardLimitsRepository,
    private val cardFormatRepository: CardFormatLoader
) : ViewModel(), ProgressViewModel {

    /**
     * Starts false and is exposed only as the progress value of ProgressViewModel.
     */
    private val accessEnabled = MutableLiveData(false)

    /**
     * Read once, on first use, and the !! throws if no user entity is stored, so
     * cardStateLiveData, the card commands, handleAccessRequest and the revoke observer all need a
     * signed-in user.
     */
    val accessSession: CardProvider by lazy { signInUserRepository.getStoredEntity()!! }

    /**
     * The checks run from top to bottom and the first match wins. For example, a CardPresent scan
     * on a blacklisted device becomes BlackListedDevice, and a user without accessAllowed gets
     * AccessCardPermissionNotGranted before any card status is read.
     */
    val cardStateLiveData: LiveData<CardIssuingState> by lazy {
        // Marks the card as activating and shows it as present
        fun activate(cardState: CardIssuingState): CardIssuingState {
            // This is a side effect inside the mapping, and it repeats on every emission that
            // takes an activating branch.
            SharryAccess.isCardActivating.value = CardSourceHolder.SecondCardSource(accessSession)
            return CardIssuingState.CardPresent(cardState.card, cardState.badgeData)
        }

        // Every other source in this chain is read with .value when the mapping runs and is not
        // observed. A change in those sources alone does not re-run the chain, which waits for the
        // next scanner emission.
        accessSession.scanner.cardState.map { cardState ->
            when {
                getBlackListedDevices().value == true -> CardIssuingState.BlackListedDevice
                !hasAdminPermission() -> CardIssuingState.AccessCardPermissionNotGranted
                // The line above already rules out a missing admin permission, so this branch
                // turns only on the manage flag.
                hasAdminPermission() && !hasManagePermission() -> CardIssuingState.AppAccessNotGranted
                SharryAccess.isCardRevoking.value is CardSourceHolder.SecondCardSource -> CardIssuingState.CardRevoking
                // A null supported flag is not false, so the device counts as supported until it
                // is known. An unsupported device with an error falls through to the card checks.
                accessMessageRepository.observeDeviceSupported().value == false && !accessMessageRepository.hasError() -> CardIssuingState.NotSupportedDevice
                cardState is CardIssuingState.CardPresent -> activate(cardState)
                cardState is CardIssuingState.CardDefault && cardState.badgeData?.cards?.any { it.state == CardStatus.activating } == true -> activate(cardState)
                cardState is CardIssuingState.CardDefault && cardState.badgeData?.state == CardStatus.deactivating -> CardIssuingState.CardPending(cardState.card!!, cardState.badgeData)
                // An empty card list makes all() true, so a default badge with no cards becomes
                // CardIssued before the any() branch below is reached.
                cardState is CardIssuingState.CardDefault && cardState.badgeData?.cards?.all { it.state == CardStatus.inactive } == true -> CardIssuingState.CardIssued(cardState.card!!, cardState.badgeData)
                cardState is CardIssuingState.CardDefault && cardState.badgeData?.cards?.any { it.state == CardStatus.inactive } == true -> CardIssuingState.CardReady(cardState.card!!, cardState.badgeData)
                // A card whose destination is not among the user's access roles
                cardState is CardIssuingState.CardDefault && cardState.badgeData?.cards?.any { card ->
                    val roles = accessRoleRepository.liveData.value
                    // While the roles are still unloaded (null), this never matches. Roles without
                    // detail add no destinationId to the comparison.
                    roles != null && !roles.mapNotNull { it.detail?.destinationId }.contains(card.destinationId)
                } == true -> CardIssuingState.CardActive(cardState.card!!, cardState.badgeData)
                cardState == CardIssuingState.Suspended -> CardIssuingState.CardExpired(null, null)
                // A validated card expires only when the expiry check is enabled in settings and
                // CardManager's activated cards contain this badge id.
                cardState is CardIssuingState.CardValidated && settingsRepository.observeSettings().value?.isExpiryCheckEnabled() == true && CardManager.INSTANCE.activatedCards.contains(cardState.badgeData?.id) -> CardIssuingState.CardExpired(null, null)
                else -> cardState
            }!!
        }
    }

    private val openingEvent = SharryAccess.openingEvent

    private val settings = settingsRepository.observeSettings()
    private val signInUser = signInUserRepository.liveData
    private val availableCards = availableCardsRepository.liveData
    private val blackListedDevices = blackListedDeviceRepository.result
    /**
     * Only virtual badges pass, and a null list stays null.
     */
    private val cardList: LiveData<List<BadgeDataJson>?> = cardListRepository.liveData.map(VirtualBadgeFilter)
    private val messageVisible = accessMessageRepository.isMessageVisible()
    private val accessMessages = accessMessageRepository.observeMessages()
    private val cardRevoking = accessMessageRepository.observeCardRevoking()
    private val lastAccessMessage = accessMessageRepository.observeLastMessage()

    /**
     * This is a snapshot taken at construction: the loaded user photo if there is one, otherwise
     * the signed-in user's image, which may be null. Each value is paired with the placeholder
     * icon, and this class never updates it afterwards.
     */
    private val userPhoto = MutableLiveData(
        acsUserPhotoRepository.liveData.value?.let { it to AccessIcons.userPlaceholder }
            ?: (signInUser.value?.image to AccessIcons.userPlaceholder)
    )

    /**
     * LiveData.setValue notifies observers even when the value is unchanged, so this forces the
     * revoke state check in cardStateLiveData to run.
     */
    private val cardRevokingObserver = Observer<Any?> { accessSession.scanner.cardState.value = accessSession.scanner.cardState.value }

    init {
        observeSources(
            accessPermissionRequestUseCase.observeResult(),
            blackListedDeviceRepository.loading,
            cardListRepository.loading,
            siteSettingsRepository.loading
        )

        // Without an initialized SDK no observer is added, and the removeObserver call in
        // onCleared then has nothing to remove.
        if (SharryAccess.isAccessInitialized()) {
            // Re-emits the current card state so it is resolved again
            SharryAccess.isCardRevoking.observeForever(cardRevokingObserver)
        }
    }

    private fun hasAdminPermission(): Boolean = signInUserRepository.liveData.value?.permissions?.accessAllowed ?: false
    /**
     * Only an explicit false denies access. A missing permissions object, granted map or key
     * counts as allowed.
     */
    private fun hasManagePermission(): Boolean = signInUserRepository.liveData.value?.permissions?.granted?.get("mobile_access_allowed") != false

    /** The access apps the user may open doors with instead: the building's card provider. */
    fun getApps(): LiveData<List<String>> = settings.map { listOfNotNull(it?.cardProvider) }
    fun getLastAccessMessage() = lastAccessMessage
    fun getAvailableCards(): MutableLiveData<AvailableCards?> = availableCards
    fun getBlackListedDevices(): LiveData<Boolean?> = blackListedDevices
    fun getAccessMessages() = accessMessages
    fun getSignInUser(): MutableLiveData<User?> = signInUser
    fun getUserPhoto() = userPhoto
    fun getCardList(): LiveData<List<BadgeDataJson>?> = cardList
    /**
     * The value is fixed at construction and is not re-read on each call.
     */
    fun hasMessage(): Boolean = messageVisible
    override val progress: MutableLiveData<Boolean> get() = accessEnabled

    override fun onCleared() {
        SharryAccess.isCardRevoking.removeObserver(cardRevokingObserver)
        super.onCleared()
    }

    fun activateCard() {
        SharryAccess.performAccessAction(accessSession, CardCommand.ActivateCardCommand)
    }

    /**
     * Exactly one callback runs. pinRequired runs when the card format needs a PIN and none is
     * stored. Otherwise cameraRequired runs when the site's photo mode is "required" and the user
     * has no photo URL. notRequired runs in all other cases.
     */
    fun handleAccessRequest(
        pinRequired: () -> Unit,
        cameraRequired: () -> Unit,
        notRequired: () -> Unit
    ) {
        // Runs on Main because the scanner LiveData is written with .value.
        viewModelScope.launch(Dispatchers.Main) {
            val holder = accessSession.scanner
            // The state is saved before switching to Issuing so every exit path below can restore
            // it; the early return restores it as well, the others before their step (issuing sets its own).
            val originalState = holder.cardState.value
            holder.cardState.value = CardIssuingState.Issuing

            // Because of the lazy delegates, the site settings and the user image are read only
            // after the PIN check passes.
            val cardFormat by lazy { cardFormatRepository.liveData.value }
            val siteSettings by lazy { siteSettingsRepository.siteSettingsLiveData().value }
            val userImage by lazy { acsUserPhotoRepository.liveData.value }

            if (cardFormat?.pin?.required == true && SharryAccess.userCardPin.isNullOrBlank()) {
                pinRequired()
                holder.cardState.value = originalState
                return@launch
            }

            holder.cardState.value = originalState
            // The mode must match the exact string, and a photo without a url counts as missing.
            if (siteSettings?.accessPhoto?.mode == "required" && userImage?.url == null) {
                cameraRequired()
            } else {
                notRequired()
            }
        }
    }

    /** The dashboard's refresh of the SDK cards (RevokeCard here deleted the user's card at each show). */
    fun deactivateCard() {
        SharryAccess.performAccessAction(accessSession, CardCommand.ForceRunRevokeCommand)
    }

    /**
     * The card list reloads only under the conditions in loadCardsIfEnabled, and the card format
     * only once the SDK is initialized.
     */
    fun refreshCards() {
        availableCardsRepository.refresh()
        accessRoleRepository.refresh()
        loadCardsIfEnabled()
        // what the card request's steps read (handleAccessRequest): the site's photo rule and the card format's PIN
        siteSettingsRepository.refresh()
        if (SharryAccess.isAccessInitialized()) cardFormatRepository.refresh()
    }

    /**
     * Reads the current values at call time, unlike userPhoto. The callback runs exactly once,
     * because let returns a non-null Unit and the elvis branch runs only when no photo is loaded.
     */
    fun loadUserImage(imageCallback: (Pair<Image?, Int>) -> Unit) {
        acsUserPhotoRepository.liveData.value?.let { imageCallback(it to AccessIcons.userPlaceholder) }
            ?: imageCallback(signInUser.value?.image to AccessIcons.userPlaceholder)
    }

    fun navigateToCardList() {
        accessNavigator.navigateToCardList()
    }

    fun navigateToSettings() {
        accessNavigator.navigateToSettings()
    }

    fun loadCardsIfEnabled() {
        // Settings that are not yet loaded count as disabled, and both flags must be true.
        if (settings.value?.isAccessEnabled == true && BuildingConfig.isSampleApp) {
            cardListRepository.refresh()
        }
    }

    /** Whether this device's Bluetooth can open doors now (the access card's slide to unlock). */
    fun getAccessState() = accessMessageRepository.bleStateLiveData()

    /** Loads the user's badges again (the card list of a user without app access). */
    fun loadVirtualCards() = cardListRepository.refresh()

    /** Issues the virtual card again (after a failed activation or a card on another device). */
    fun retryIssuing() = SharryAccess.performAccessAction(accessSession, CardCommand.IssueCardCommand)

    fun performAccessByPin() {
        // Sends CheckCardCommand for the current session.
        SharryAccess.performAccessAction(accessSession, CardCommand.CheckCardCommand)
    }

    /**
     * When no user name is stored, no request is sent and successCallback never runs. Otherwise it
     * runs only on a Granted result, through AccessResultHandler.
     */
    fun requestCardPermission(successCallback: () -> Unit) {
        signInUserRepository.getUserName()?.let {
            accessPermissionRequestUseCase.request(DoorRepository.Params(it), AccessResultHandler(successCallback))
        }
    }
}
