package com.mitanix.component_access.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.cards.CardProvider
import cards.RevokeState
import app.cards.WalletCardCommand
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

class WalletCardDialogViewModel(
    private val accessCardProvider: CardProvider,
    signInUserRepository: SignedInUserRepository,
    settingsRepository: SettingsRepository,
    appStateRepository: AppStateRepository,
    private val acsUserPhotoRepository: UserPhotoLoader,
    override val accessMessageRepository: AccessMessageRepository,
) :
    ViewModel(), ProgressViewModel, LifecycleAware, AccessAwareViewModel {
    private val mProgress: MutableLiveData<Boolean> = MutableLiveData(false)
    override fun getProgress(): MutableLiveData<Boolean> = mProgress
    override val analytics: LiveEvent = LiveEvent()
    private val settings = settingsRepository.getSettings()

    private val mAccessMessage: MutableLiveData<Boolean> = accessMessageRepository.getAccessMessage()
    private val mCardStateLiveData: MutableLiveData<Boolean> = accessMessageRepository.getCardStateLiveData()
    private val mSignInUser: MutableLiveData<User?> = signInUserRepository.userProfile
    override val appState: AppStateRepository = appStateRepository

    // walletAccessHandler never returns normally, so reading this value always throws
    private val cardStateSource = lazy<LiveData<*>> {
        accessCardProvider.walletAccessHandler
    }

    fun getAccessCardProvider() = accessCardProvider
    fun getAccessMessage() = mAccessMessage
    fun getCardStateLiveData() = mCardStateLiveData
    fun getSignInUser() = mSignInUser
    /**
     * The first call runs the lazy initializer; later calls reuse its result.
     */
    fun getCardStateSource() = cardStateSource.value
    private val mRevoking: MutableLiveData<Boolean> = MutableLiveData(false)
    fun getRevoking() = mRevoking

    init {
        // Revoking is tracked through the wallet revoke state, not the card one. Only Revoking
        // maps to true.
        val isCardRevoking = SharryAccess.isWalletCardRevoking().map { it is RevokeState.Revoking }
        observeStates(
            isCardRevoking
        )
    }

    fun loadUserPhoto(userPhotoCallback: (Pair<Image?, AccessIcons>) -> Unit) {
        // The card photo is preferred, then the signed-in user's cropped image, which may be null.
        // The icon is L in both cases.
        val (image, accessIcons) = acsUserPhotoRepository.getAccessCardPhoto().value?.let {
            return@let it to AccessIcons.L
        } ?: mSignInUser.value?.imageCropped.let {
            it to AccessIcons.L
        }
        userPhotoCallback(image to accessIcons)
    }

    /**
     * Despite the name, this sends the wallet revoke command.
     */
    fun openWallet() {
        SharryAccess.performAccessWalletAction(accessCardProvider, WalletCardCommand.RevokeWalletCardCommand)
    }

}
