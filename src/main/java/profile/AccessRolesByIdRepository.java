/*
 * Fetches the signed-in user's access roles through the profile API's by-id call. load gives
 * ApiCallHelper.execute the call and a fresh Ref holder wrapped in AccessRolesMapHandler, which
 * maps each item through this repository's mapItem. The base class is built with
 * AccessRolesDefault.INSTANCE. load then returns whatever list the handler left in the holder.
 */
package profile;

import accessmapper.AccessRolesDefault;
import network.ApiCallHelper;
import base.BaseViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import profileapi.ProfileApi;
import repository.SignedInUserRepository;

import java.util.List;

public final class AccessRolesByIdRepository extends BaseViewModel {

    private final ProfileApi profileApi;
    private final SignedInUserRepository signedInUserRepository;

    public AccessRolesByIdRepository(final ProfileApi profileApi,
                                     final SignedInUserRepository signedInUserRepository) {
        super(AccessRolesDefault.INSTANCE);
        Intrinsics.checkNotNullParameter(profileApi, "profileApi");
        Intrinsics.checkNotNullParameter(signedInUserRepository, "signedInUserRepository");
        this.profileApi = profileApi;
        this.signedInUserRepository = signedInUserRepository;
    }

    @Override
    public List load() {

        final Ref.ObjectRef result = new Ref.ObjectRef();
        final String userName = this.signedInUserRepository.getUserName();

        // With no signed-in user name no request is made, and load returns null.
        if (userName != null) {
            ApiCallHelper.execute(this.profileApi.getAccessRolesById(userName), new AccessRolesMapHandler(result, this));
        }

        // Also null if the handler has not stored a list by the time execute returns.
        return (List) result.element;
    }
}
