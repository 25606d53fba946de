/*
 * Loads parking-spot counts for the signed-in user's company. It reads the company UUID from the
 * current user in the repository's live data and enqueues a ParkingApi request. The UUID is passed
 * again to ParkingSpotsCallback so the callback can pick that company out of the response.
 */
package access2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.mitanix.baseapp.domain.entity.Company;
import com.mitanix.baseapp.domain.entity.User;

import entity.ParkingSpots;

public final class ParkingSpotsLoader extends base.BaseSingleViewModel {

    public ParkingSpotsLoader(api.ParkingApi parkingApi, repository.SignedInUserRepository signedInUserRepository) {
        super(accessmapper.ParkingSpotsDefault.INSTANCE);
        Intrinsics.checkNotNullParameter(parkingApi, "parkingApi");
        Intrinsics.checkNotNullParameter(signedInUserRepository, "signedInUserRepository");
        this.parkingApi = parkingApi;
        this.signedInRepository = signedInUserRepository;
    }

    @Override
    public ParkingSpots load() {
        Ref.ObjectRef localResultRef = new Ref.ObjectRef();
        User user = (User) signedInRepository.getLiveData().getValue();
        Company company = user != null ? user.getCompany() : null;
        String uuid = company != null ? company.getUuid() : null;
        // With no user, company or UUID, nothing is enqueued and load returns null.
        if (uuid != null) {
            network.ApiCallHelper.enqueue(parkingApi.getParkingSpots(uuid), new ParkingSpotsCallback(localResultRef, uuid, this));
        }
        return (ParkingSpots) localResultRef.element;
    }

    private final api.ParkingApi parkingApi;
    private final repository.SignedInUserRepository signedInRepository;
}
