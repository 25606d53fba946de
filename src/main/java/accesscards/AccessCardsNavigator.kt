package accesscards

import androidx.navigation.fragment.FragmentNavigator
import app.cards.CardProvider
import entity.LicensePlate

/** The access cards: a card (59, 60 and 75 with transition extras), the issue-card dialog (61), the licence plate (62); app.navigation.DashboardNavigator opens them by their destination codes. */
interface AccessCardsNavigator {
    /**
     * The numbers in the names are the destination codes listed above. Code 61 has both an open
     * call and a dismiss call.
     */
    fun navigateTo62()
    fun navigateToCardDialog61()
    fun navigateTo60(accessCardProvider: CardProvider, transferParams: FragmentNavigator.Extras?)
    fun navigateToAccessCard75(accessCardProvider: CardProvider, transferParams: FragmentNavigator.Extras?)
    fun navigateToDismissCardDialog61()
    fun navigateToLicensePlate62(licensePlate: LicensePlate?, preselectActive: Boolean)
    fun navigateToAccessCard59(accessCardProvider: CardProvider)
}
