/*
 * Fetches the signed-in user's notification permissions through the profile API and returns only
 * those with a state. load passes the call and a fresh Ref holder, wrapped in
 * NotificationPermissionsHandler, to ApiCallHelper.execute. The handler maps each entry through
 * this repository's mapItem, whose base class gets NotificationPermissionsDefault.INSTANCE. load
 * then filters the mapped list.
 */
package profile;

import network.ApiCallHelper;
import base.BaseViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import notification.NotificationPermission;
import profileapi.ProfileApi;
import profilemapping.NotificationPermissionsDefault;
import repository.SignedInUserRepository;

import java.util.ArrayList;
import java.util.List;

public final class NotificationPermissionsRepository extends BaseViewModel {

    private final ProfileApi profileApi;
    private final SignedInUserRepository signedInUserRepository;

    public NotificationPermissionsRepository(final ProfileApi profileApi,
                                             final SignedInUserRepository signedInUserRepository) {
        super(NotificationPermissionsDefault.INSTANCE);
        Intrinsics.checkNotNullParameter(profileApi, "profileApi");
        Intrinsics.checkNotNullParameter(signedInUserRepository, "signedInUserRepository");
        this.profileApi = profileApi;
        this.signedInUserRepository = signedInUserRepository;
    }

    @Override
    public List load() {

        final Ref.ObjectRef result = new Ref.ObjectRef();
        final String userName = this.signedInUserRepository.getUserName();

        // No user name means no request, so the holder stays null.
        if (userName != null) {
            ApiCallHelper.execute(this.profileApi.getNotificationPermissions(userName),
                    new NotificationPermissionsHandler(result, this));
        }

        // Keeps only the permissions that have a state.
        final List permissions = (List) result.element;
        ArrayList filtered;
        // A null holder, meaning no user or no handler run, stays null instead of becoming an
        // empty list.
        if (permissions != null) {
            filtered = new ArrayList<>();
            for (Object permission : permissions) {
                // For three permissions with states on, null and off, the filtered list holds two,
                // in their original order.
                if (((NotificationPermission) permission).getState() != null) {
                    filtered.add(permission);
                }
            }
        } else {
            filtered = null;
        }
        // An empty response gives an empty list here, not null.
        return filtered;
    }
}
