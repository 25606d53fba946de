/*
 * Builds the home screen's list of destinations from the signed-in user's permissions, the current
 * settings and the loaded plastic and available cards. Each getMenuItems call first refreshes
 * access, and parking where allowed, when no refresh time is recorded or the last one is too old.
 */
package access2

import app.cards.CardCommand
import app.cards.CardIssuingState
import app.cards.CardProvider
import app.cards.scanner
import app.config.BuildingConfig
import com.mitanix.component_settings.domain.entity.Settings
import com.mitanix.library_access.SharryAccess
import repository.SignedInUserRepository
import app.settings.SettingsRepository
import util.Durations
import viewmodel.BaseViewModel

class HomeItemsViewModel(
    private val settingsRepository: SettingsRepository,
    private val signedInUserRepository: SignedInUserRepository,
    private val parkingRepository: ParkingRepository,
    private val plasticCardListRepository: PlasticCardUseCase,
    private val availableCardsRepository: AvailableCardsLoader
) : BaseViewModel(), widgetdata.WidgetRepository {
    // the ACCESS widget: refresh publishes the cards at once
    override val loading = androidx.lifecycle.MutableLiveData(false)

    companion object {
        enum class Destination {
            WALLET,
            WALLET_COMPOSE,
            ACCESS,
            ACCESS_COMPOSE,
            PLASTIC,
            PLASTIC_COMPOSE,
            PARKING,
            PARKING_COMPOSE
        }
    }

    /**
     * Added to lastRefreshTime in getMenuItems to decide when access is refreshed again.
     */
    private val refreshInterval = Durations.fromMinutes(10)

    /**
     * Lazy, so getCardSortOrder sees the entity stored at first use and no later change.
     */
    private val card by lazy { signedInUserRepository.getStoredEntity() }

    /**
     * Missing settings or permissions count as not allowed.
     */
    private fun hasParking(): Boolean {
        val settings = settingsRepository.liveData.value as Settings?
        return settings?.parkingEnabled == true && signedInUserRepository.liveData.value?.permissions
            ?.parkingAllowed == true
    }

    private fun refreshAccess() {
        val card = signedInUserRepository.getStoredEntity()
        // With no stored card, only parking and the timestamp are refreshed.
        card?.let { SharryAccess.performAccessAction(it, CardCommand.ForceRunRevokeCommand) }
        if (hasParking()) parkingRepository.refresh()
        lastRefreshTime.postValue(System.currentTimeMillis())
    }

    private fun canUsePlastic(): Boolean {
        return signedInUserRepository.liveData.value?.permissions?.plasticCardsAllowed == true
    }

    override fun getMenuItems(): List<Destination> {
        // The let block yields Unit, so the elvis branch runs only with no recorded time; a last
        // refresh at T triggers another once the clock passes T plus the interval.
        lastRefreshTime.value?.let {
            if (it + getRefreshInterval() < System.currentTimeMillis()) {
                refreshAccess()
            }
        } ?: refreshAccess()
        val isResident = signedInUserRepository.liveData.value?.permissions?.accessAllowed == true
        var igloohomeAvailable = false
        var plasticCards: List<*>? = null
        settingsRepository.liveData.value?.let {
            // Cards are loaded only when access is enabled in both settings and build config;
            // otherwise igloohomeAvailable stays false and plasticCards null.
            if (it.accessEnabled && BuildingConfig.accessFeatureAvailable) {
                val cards = plasticCardListRepository.loadCards()
                plasticCardListRepository.setCards(cards)
                plasticCards = cards

                availableCardsRepository.load()?.let {
                    if (it.count > 0) igloohomeAvailable = true
                }
            }
        }

        val items = ArrayList<Destination>()

        if ((isResident || igloohomeAvailable) && BuildingConfig.accessGoogleWalletFeatureAvailable) {
            items.add(Destination.WALLET_COMPOSE)
        }

        if (isResident || igloohomeAvailable) {
            items.add(Destination.ACCESS_COMPOSE)
        }

        if (canUsePlastic()) {
            // Either the cards just loaded or the repository's current cards being non-empty is
            // enough.
            if (plasticCards?.isNotEmpty() == true || plasticCardListRepository.cards.value?.isNotEmpty() == true) {
                items.add(Destination.PLASTIC_COMPOSE)
            }
        }

        if (hasParking()) {
            items.add(Destination.PARKING_COMPOSE)
        }

        return items
    }

    override fun getRefreshInterval(): Long {
        return refreshInterval
    }

    /**
     * Int.MIN_VALUE needs a non-partner flavor, a card other than CardProvider.salto and a
     * CardDefault scanner state; a null card gives Int.MAX_VALUE.
     */
    fun getCardSortOrder(): Int {
        if (!BuildingConfig.isPartnerFlavor() &&
            card != CardProvider.salto &&
            card?.scanner?.cardState?.value is CardIssuingState.CardDefault
        ) {
            return Int.MIN_VALUE
        }
        return Int.MAX_VALUE
    }
}
