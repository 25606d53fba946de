/*
 * Builds an InviteGuestViewModel from an optional navigation Bundle and ten dependencies resolved
 * from the Koin scope. The Bundle supplies only the display mode and the invitation id.
 */
package app.di

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.feature_invite.ui.viewmodel.InviteGuestViewModel
import invitation.GuestRepository
import guest.InvitationRepository
import guest.InvitationSender
import app.invite.InviteCreator
import app.invite.ProductPriceRepository
import invitestatus.InviteStatusRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.AppStateRepository
import repository.SignedInUserRepository
import app.settings.SettingsRepository

object InviteGuestViewModelFactory : (Scope, ParametersHolder) -> InviteGuestViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): InviteGuestViewModel {
        // getOrNull returns null when no Bundle was passed, so this factory also works when called
        // with no arguments.
        val args = params.getOrNull<Bundle>()
        // Both Bundle reads fall back the same way whether the Bundle or the key is missing.
        // showOnlyMode becomes false and invitationId becomes 0, so opening with no arguments
        // gives showOnlyMode false and invitation 0.
        return InviteGuestViewModel(
            showOnlyMode = args?.getBoolean("showOnlyMode") ?: false,
            invitationId = args?.getLong("invitationId") ?: 0L,
            settingsRepository = scope.get<SettingsRepository>(),
            signedInUserRepository = scope.get<SignedInUserRepository>(),
            inviteStatusRepository = scope.get<InviteStatusRepository>(),
            inviteCreator = scope.get<InviteCreator>(),
            productPriceRepository = scope.get<ProductPriceRepository>(),
            invitationRepository = scope.get<InvitationRepository>(),
            appStateRepository = scope.get<AppStateRepository>(),
            guestRepository = scope.get<GuestRepository>(),
            invitationSender = scope.get<InvitationSender>(),
            analytics = scope.get<FirebaseAnalytics>()
        )
    }
}
