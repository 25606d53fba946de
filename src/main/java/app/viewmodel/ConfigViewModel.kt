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
 * wallet card has got, from the access library's wallet sources and the user's access roles.
 */
class ConfigViewModel(
    private val userRepository: SignedInUserRepository,
    private val rolesLoader: AccessRolesLoader,
) : ViewModel() {

    val user: LiveData<User?> = userRepository.liveData

    /** The building's card provider (only read once a user with access is signed in). */
    val card: CardProvider get() = userRepository.storedEntity!!

    val issuingProgress: LiveData<IssuingProgress> = MediatorLiveData<IssuingProgress>().apply {
        val update = { _: Any? -> value = progress() }
        update(null)
        addSource(SharryAccess.isWalletCardIssuing, update)
        addSource(SharryAccess.isWalletCardRevoking, update)
        addSource(rolesLoader.liveData, update)
    }

    // Revoking first, then issuing (its check sent: waiting for the wallet), then the roles.
    private fun progress(): IssuingProgress = when {
        SharryAccess.isWalletCardRevoking.value is CardSourceHolder.SecondCardSource -> IssuingProgress.CardRevoking
        SharryAccess.isWalletCardIssuing.value is CardSourceHolder.SecondCardSource -> IssuingProgress.Issuing
        SharryAccess.isWalletCardIssuing.value is CardSourceHolder.FirstCardSource -> IssuingProgress.WaitingForCompletion
        rolesLoader.liveData.value?.isEmpty() == true -> IssuingProgress.MissingAccessPermissions
        else -> IssuingProgress.ReadyToGenerate
    }

    /** Loads the user's access roles again (the wallet state follows them). */
    fun refreshState() = rolesLoader.refresh()
}
