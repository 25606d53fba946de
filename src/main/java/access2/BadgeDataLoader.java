/*
 * Fetches the signed-in user's badges through the badge access API, keyed on the user name. It
 * returns the list that BadgeDataCallback writes into a local holder. The base repository receives
 * the default badge mapper and the BadgeDataJson class.
 */
package access2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.List;

import com.mitanix.library_access.data.json.response.BadgeDataJson;

public final class BadgeDataLoader extends base.BaseListRepository<BadgeDataJson> {

    public BadgeDataLoader(qe.BadgeAccessApi badgeAccessApi, repository.SignedInUserRepository signedInUserRepository) {
        super(accessmapper.BadgeDataDefault.INSTANCE, BadgeDataJson.class);
        Intrinsics.checkNotNullParameter(badgeAccessApi, "accessApi");
        Intrinsics.checkNotNullParameter(signedInUserRepository, "signedInUserRepository");
        this.accessApi = badgeAccessApi;
        this.signedInRepository = signedInUserRepository;
    }

    @Override
    public List fetchData() {
        Ref.ObjectRef localResultRef = new Ref.ObjectRef();
        String userName = signedInRepository.getUserName();
        // Without a user name nothing is enqueued, and fetchData returns null, the holder's
        // initial element.
        if (userName != null) {
            network.ApiCallHelper.enqueue(accessApi.getBadges(userName), new BadgeDataCallback(localResultRef, this));
        }
        return (List) localResultRef.element;
    }

    private final qe.BadgeAccessApi accessApi;
    private final repository.SignedInUserRepository signedInRepository;
}
