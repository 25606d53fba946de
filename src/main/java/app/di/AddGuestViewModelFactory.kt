/*
 * Builds an AddGuestViewModel from five dependencies resolved from the Koin scope, including the
 * Firebase analytics instance, and ignores the injection parameters.
 */
package app.di

import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.feature_invite.ui.viewmodel.AddGuestViewModel
import guest.GuestInviteTracker
import guest.GuestValidator
import guest.InvitationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.SignedInUserRepository

object AddGuestViewModelFactory : (Scope, ParametersHolder) -> AddGuestViewModel {
    /**
     * Named arguments are evaluated in the order written; a missing definition throws before the
     * constructor runs.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AddGuestViewModel =
        AddGuestViewModel(
            invitationRepository = scope.get<InvitationRepository>(),
            signedInUserRepository = scope.get<SignedInUserRepository>(),
            guestValidator = scope.get<GuestValidator>(),
            analytics = scope.get<FirebaseAnalytics>(),
            guestInviteTracker = scope.get<GuestInviteTracker>()
        )
}
