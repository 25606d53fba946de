/*
 * Backs the wallet card dialog by exposing the access messages, the state from bleStateLiveData
 * and the signed-in user as LiveData. It gives the provider's walletAccessHandler as the card
 * state and sends the wallet revoke command through SharryAccess. It also holds a true/false flag
 * that the header action sets and recordInteraction clears. At construction, it passes a revoking
 * flag derived from SharryAccess.isWalletCardRevoking to observeSources.
 */
package com.mitanix.component_access.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.cards.CardProvider
import app.cards.CardSourceHolder
import app.cards.WalletCardCommand
import access2.AccessStatusViewModel
import access2.UserPhotoLoader
import app.resources.AccessIcons
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.library_access.SharryAccess
import base.AnalyticsEventSender
import androidx.lifecycle.LifecycleOwner
import lifecycle.LifecycleAwareViewModel
import repository.AppStateRepository
import repository.SignedInUserRepository
import app.settings.SettingsRepository
import kotlin.Pair

/**
 * The provider is public here, so callers read it directly instead of through a getter.
 */
class WalletCardDialogViewModel(
    val accessCardProvider: CardProvider,
    signInUserRepository: SignedInUserRepository,
    settingsRepository: SettingsRepository,
    appStateRepository: AppStateRepository,
    private val acsUserPhotoRepository: UserPhotoLoader,
    override val accessMessageRepository: AccessStatusViewModel,
) :
    ViewModel(), ProgressViewModel, LifecycleAwareViewModel, AccessAwareViewModel {
    /**
     * Starts as false until something sets it.
     */
    override val progress: MutableLiveData<Boolean> = MutableLiveData(false)
    override val eventQueue: AnalyticsEventSender = AnalyticsEventSender()
    private val settings = settingsRepository.liveData

    private val mAccessMessage = accessMessageRepository.messages
    private val mCardStateLiveData = accessMessageRepository.bleStateLiveData()
    private val mSignInUser = signInUserRepository.liveData
    /**
     * Stores the constructor argument again, as the property AccessAwareViewModel requires.
     */
    override val appStateRepository: AppStateRepository = appStateRepository

    // The wallet card's progress from the provider's wallet (read once, on first use)
    val cardStateSource by lazy {
        accessCardProvider.walletAccessHandler
    }

    /**
     * Each getter returns the stored repository LiveData itself, so observers attach to the
     * repository's instance.
     */
    val accessMessage get() = mAccessMessage
    val cardStateLiveData get() = mCardStateLiveData
    val signInUser get() = mSignInUser
    private val mRevoking: MutableLiveData<Boolean> = MutableLiveData(false)
    val revoking get() = mRevoking

    /** Whether the card's options sheet is shown: the header's action shows it, a picked option hides it. */
    val analyticsSender = MutableLiveData(false)
    fun onHeaderActionClicked() { analyticsSender.value = true }
    fun recordInteraction() { analyticsSender.value = false }

    init {
        // The flag is true only for a SecondCardSource holder; every other holder gives false.
        val isCardRevoking = SharryAccess.isWalletCardRevoking.map { it is CardSourceHolder.SecondCardSource }
        observeSources(
            isCardRevoking
        )
    }

    /**
     * Uses only the values present at call time and calls back once, synchronously, so an image
     * that loads afterwards is not passed on.
     */
    fun loadUserPhoto(userPhotoCallback: (Pair<Image?, Int>) -> Unit) {
        // The card photo is preferred, then the signed-in user's image, which may be null.
        // The icon is L in both cases.
        val (image, accessIcons) = acsUserPhotoRepository.liveData.value?.let {
            return@let it to AccessIcons.L
        } ?: (mSignInUser.value as User?)?.image.let {
            it to AccessIcons.L
        }
        userPhotoCallback(image to accessIcons)
    }

    fun openWallet() {
        // Uses the wallet-specific action entry point with the wallet revoke command.
        SharryAccess.performAccessWalletAction(accessCardProvider, WalletCardCommand.RevokeWalletCardCommand)
    }

}
