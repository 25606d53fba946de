package invitations

import navigation.NavigationRequest

/** Guest invitations (42); app.navigation.DashboardNavigator opens them by their destination codes. */
interface InvitationsNavigator {
    fun navigateToInvitation42(invitation: NavigationRequest, showOnlyMode: Boolean)
    fun navigateTo42()
    fun navigateTo42b()
    fun navigateTo42c()
    fun navigateToInvitation42b(invitation: NavigationRequest, showOnlyMode: Boolean)
}
