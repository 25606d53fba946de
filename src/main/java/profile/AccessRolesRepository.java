/*
 * Fetches the signed-in user's access roles through the profile API. load passes the call to
 * ApiCallHelper.execute together with an AccessRolesHandler bound to a fresh Ref holder. The
 * handler maps each item through this repository's mapItem; the base class receives
 * AccessRolesDefault.INSTANCE. load returns whatever list ends up in the holder.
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

public final class AccessRolesRepository extends BaseViewModel {

    private final ProfileApi profileApi;
    private final SignedInUserRepository signedInUserRepository;

    public AccessRolesRepository(final ProfileApi profileApi,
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

        // No user name means no request, and load returns null.
        if (userName != null) {
            ApiCallHelper.execute(this.profileApi.getAccessRoles(userName), new AccessRolesHandler(result, this));
        }

        // Null unless the handler wrote a list before execute returned.
        return (List) result.element;
    }
}
