package navigation

import androidx.navigation.fragment.FragmentNavigator
import app.cards.CardProvider

/**
 * What the dashboard's view models open (the dashboard, the profile mainboard); the app's single
 * navigator, app.navigation.DashboardNavigator, opens each through its destination code.
 */
interface DashboardNavigator {
    /** The signed-in user's own profile, from the profile card (with its shared-element extras). */
    fun openMyProfile(extras: FragmentNavigator.Extras?)

    /** The profile tab. */
    fun navigateToProfile()

    fun navigateToSettings()

    fun navigateToReservations()

    fun navigateWithExtras(extras: FragmentNavigator.Extras?)

    fun navigateToAccessCard(accessCardProvider: CardProvider)

    fun navigateToAccessCardWithExtras(accessCardProvider: CardProvider, extras: FragmentNavigator.Extras?)

    fun navigateToAccessCardDetails(accessCardProvider: CardProvider, extras: FragmentNavigator.Extras?)

    /** The agreements to accept again, and the sign-in after the server ended the session. */
    fun navigatePrivacyPolicy()

    fun navigateTermsAndConditions()

    fun navigateSignedOut()
}
