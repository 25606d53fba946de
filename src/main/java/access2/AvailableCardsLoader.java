/*
 * Loads the cards available to the signed-in user's company. It reads the company UUID from the
 * current user in the repository's live data, enqueues an AccessApi request for it, and returns
 * the holder that AvailableCardsCallback fills.
 */
package access2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.mitanix.baseapp.domain.entity.Company;
import com.mitanix.baseapp.domain.entity.User;

import entity.AvailableCards;

public final class AvailableCardsLoader extends base.BaseSingleViewModel<AvailableCards> {

    public AvailableCardsLoader(api.AccessApi accessApi, repository.SignedInUserRepository signedInUserRepository) {
        super(accessmapper.AvailableCardsDefault.INSTANCE);
        Intrinsics.checkNotNullParameter(accessApi, "accessApi");
        Intrinsics.checkNotNullParameter(signedInUserRepository, "signedInUserRepository");
        this.accessApi = accessApi;
        this.signedInRepository = signedInUserRepository;
    }

    @Override
    public AvailableCards load() {
        Ref.ObjectRef localResultRef = new Ref.ObjectRef();
        // Presets the holder through Kotlin's default-argument constructor, where mask 511 marks
        // all nine fields as defaulted. Because of this, load returns this default value rather
        // than null when there is no user, company or UUID.
        localResultRef.element = new AvailableCards(null, null, null, 0, null, null, null, null, null, 511, null);
        User user = (User) signedInRepository.getLiveData().getValue();
        Company company = user != null ? user.getCompany() : null;
        String uuid = company != null ? company.getUuid() : null;
        if (uuid != null) {
            network.ApiCallHelper.enqueue(accessApi.getAvailableCards(uuid), new AvailableCardsCallback(localResultRef, this));
        }
        return (AvailableCards) localResultRef.element;
    }

    private final api.AccessApi accessApi;
    private final repository.SignedInUserRepository signedInRepository;
}
