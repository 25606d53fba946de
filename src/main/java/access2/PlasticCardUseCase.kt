package access2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cards.BadgeType
import com.mitanix.library_access.data.json.response.BadgeDataJson
import network.ApiCallHelper
import qe.BadgeAccessApi
import repository.SignedInUserRepository

/**
 * The signed-in user's plastic cards: the badges of type plastic. [loadCards] fetches them (the
 * call runs on the caller's thread), [setCards] publishes them in [plasticCards].
 */
class PlasticCardUseCase(
    private val accessApi: BadgeAccessApi,
    private val signedInUserRepository: SignedInUserRepository,
) {
    val plasticCards = MutableLiveData<List<BadgeDataJson>>()

    /** The same list as [plasticCards]. */
    val cards: LiveData<List<BadgeDataJson>> get() = plasticCards

    val loading = MutableLiveData(false)

    /** The user's plastic badges; empty when there is no user or the server cannot be reached. */
    fun loadCards(): List<BadgeDataJson> {
        // With no user name, the result is an empty list and loading is never touched.
        val userName = signedInUserRepository.getUserName() ?: return emptyList()
        var cards: List<BadgeDataJson> = emptyList()
        // postValue lets this run off the main thread. A true and false posted close together may
        // reach observers as only the final false.
        loading.postValue(true)
        ApiCallHelper.execute(accessApi.getBadges(userName)) { badges ->
            cards = badges.filter { it.type == BadgeType.plastic }
        }
        loading.postValue(false)
        return cards
    }

    fun setCards(cards: List<BadgeDataJson>) {
        // loadCards does not publish anything; callers hand its result to this method.
        plasticCards.postValue(cards)
    }
}
