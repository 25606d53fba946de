package navigation

import base.BaseNavigator
import com.mitanix.swp.R
import timber.log.Timber

/**
 * The profile flow's navigator on the main activity's graph: the special-offer opt-in is the last
 * step of the sign-in, so the next screen is the home tab; the manual verification screen is not in
 * the graph yet, so that step is logged and the app stays where it is. My profile, its edit screen
 * and my invitations are graph destinations of their own.
 */
class AppProfileNavigator : BaseNavigator(), ProfileNavigator {

    override fun navigateToManualVerification() = Timber.w("The manual verification screen is not in the graph yet")

    override fun navigateNext() {
        navigateTo(R.id.navigation_home)
    }

    fun openMyProfile() = navigateTo(R.id.myProfileFragment)

    fun openEditProfile() = navigateTo(R.id.editMyProfileFragment)

    fun openMyInvitations() = navigateTo(R.id.myInvitationListFragment)

    fun openInviteGuest() = navigateTo(R.id.inviteGuestFragment)
}
