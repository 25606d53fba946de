/*
 * Loads how many parking spots the signed-in user's company may book. The company UUID comes from
 * the user in the repository's live data. A ParkingApi request for that UUID is enqueued with
 * BookableSpotsCallback, and load returns the Integer left in the shared holder.
 */
package access2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.mitanix.baseapp.domain.entity.Company;
import com.mitanix.baseapp.domain.entity.User;

public final class ParkingBookableSpotsLoader extends base.BaseSingleViewModel {

    public ParkingBookableSpotsLoader(api.ParkingApi parkingApi, repository.SignedInUserRepository signedInUserRepository) {
        super(BookableSpotsMapper.INSTANCE);
        Intrinsics.checkNotNullParameter(parkingApi, "parkingApi");
        Intrinsics.checkNotNullParameter(signedInUserRepository, "signedInUserRepository");
        this.parkingApi = parkingApi;
        this.signedInRepository = signedInUserRepository;
    }

    @Override
    public Integer load() {
        Ref.ObjectRef localResultRef = new Ref.ObjectRef();
        User user = (User) signedInRepository.getLiveData().getValue();
        Company company = user != null ? user.getCompany() : null;
        String uuid = company != null ? company.getUuid() : null;
        // With no user, company or UUID, no request is made and load returns null, the holder's
        // initial element.
        if (uuid != null) {
            // The callback gets no loader reference because it stores the raw count without
            // mapping it.
            network.ApiCallHelper.enqueue(parkingApi.getBookableSpots(uuid), new BookableSpotsCallback(localResultRef));
        }
        return (Integer) localResultRef.element;
    }

    private static final class BookableSpotsMapper implements converter.Converter {
        public static final BookableSpotsMapper INSTANCE = new BookableSpotsMapper();

        public Integer toDomain(int jsonItem) {
            throw new kotlin.NotImplementedError();
        }

        public Integer toEntity(int entity) {
            throw new kotlin.NotImplementedError();
        }

        @Override
        public Object fromJson(Object p1) {
            return toDomain(((Number) p1).intValue());
        }

        @Override
        public Object toJson(Object p1) {
            return toEntity(((Number) p1).intValue());
        }
    }

    private final api.ParkingApi parkingApi;
    private final repository.SignedInUserRepository signedInRepository;
}
