/*
 * Loads the signed-in user's access roles by enqueueing an AccessApi request keyed on the user
 * name. AccessRolesCallback writes the mapped list into a local holder. The constructor gives the
 * base class the default role mapper, which the callback reaches through mapItem.
 */
package access2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.List;

public final class AccessRolesLoader extends base.BaseViewModel<reservation3.AccessRole, List<reservation3.AccessRole>> {

    public AccessRolesLoader(api.AccessApi accessApi, repository.SignedInUserRepository signedInUserRepository) {
        super(accessmapper.AccessRolesDefault.INSTANCE);
        Intrinsics.checkNotNullParameter(accessApi, "accessApi");
        Intrinsics.checkNotNullParameter(signedInUserRepository, "signedInUserRepository");
        this.accessApi = accessApi;
        this.signedInRepository = signedInUserRepository;
    }

    @Override
    public List load() {
        Ref.ObjectRef localResultRef = new Ref.ObjectRef();
        String userName = signedInRepository.getUserName();
        // Without a user name nothing is enqueued. load then returns null, the holder's initial
        // element, and otherwise it returns the element as it stands when enqueue returns.
        if (userName != null) {
            network.ApiCallHelper.enqueue(accessApi.getAccessRoles(userName), new AccessRolesCallback(localResultRef, this));
        }
        return (List) localResultRef.element;
    }

    private final api.AccessApi accessApi;
    private final repository.SignedInUserRepository signedInRepository;
}
