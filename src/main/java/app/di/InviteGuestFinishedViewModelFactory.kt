/*
 * Builds an InviteGuestFinishedViewModel from the invitation repository and the invite status
 * repository, both resolved from the Koin scope; injection parameters are ignored.
 */
package app.di

import com.mitanix.feature_invite.ui.viewmodel.InviteGuestFinishedViewModel
import guest.InvitationRepository
import invitestatus.InviteStatusRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InviteGuestFinishedViewModelFactory : (Scope, ParametersHolder) -> InviteGuestFinishedViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): InviteGuestFinishedViewModel =
        InviteGuestFinishedViewModel(
            invitationRepository = scope.get<InvitationRepository>(),
            inviteStatusRepository = scope.get<InviteStatusRepository>()
        )
}
