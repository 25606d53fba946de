package app.viewmodel

import access2.AccessRolesLoader
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.cards.CardProvider
import app.cards.CardSourceHolder
import app.cards.IssuingProgress
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.library_access.SharryAccess
import repository.SignedInUserRepository

/**
 * The wallet card's view model: the signed-in user, the building's card provider and how far the
 * wallet card has got, from the building's wallet and the user's access roles.
 */
class ConfigViewModel(
    private val userRepository: SignedInUserRepository,
    private val rolesLoader: AccessRolesLoader,
) : ViewModel() {

    val user: LiveData<User?> = userRepository.liveData

    /** The building's card provider (only read once a user with access is signed in). */
    val card: CardProvider get() = userRepository.storedEntity!!

    // The wallet's own progress (card.walletAccessHandler, as the wallet dialog reads it); revoking from
    // the library's wallet revoke state; a wallet without the card offers one unless the user has no roles.
    val issuingProgress: LiveData<IssuingProgress> = MediatorLiveData<IssuingProgress>().apply {
        // The wallet source is read once, when the view model is created. A user stored later adds
        // no wallet source.
        val wallet = userRepository.storedEntity?.walletAccessHandler
        // Each source only triggers a recompute from all current values. The value it emits is
        // ignored.
        val update = { _: Any? -> value = progress(wallet?.value) }
        // A first value is set before any source emits, so observers never see the mediator empty.
        update(null)
        wallet?.let { addSource(it, update) }
        addSource(SharryAccess.isWalletCardRevoking, update)
        addSource(rolesLoader.liveData, update)
    }

    private fun progress(wallet: IssuingProgress?): IssuingProgress = when {
        // Order matters. A revoke in progress wins over any wallet state, and a wallet state past
        // ReadyToGenerate wins over the roles check.
        SharryAccess.isWalletCardRevoking.value is CardSourceHolder.SecondCardSource -> IssuingProgress.CardRevoking
        wallet != null && wallet != IssuingProgress.ReadyToGenerate -> wallet
        // A null role list (not loaded yet) is not treated as empty, so it gives ReadyToGenerate.
        rolesLoader.liveData.value?.isEmpty() == true -> IssuingProgress.MissingAccessPermissions
        else -> IssuingProgress.ReadyToGenerate
    }

    /** Loads the user's access roles again (the wallet state follows them). */
    fun refreshState() = rolesLoader.refresh()
}
