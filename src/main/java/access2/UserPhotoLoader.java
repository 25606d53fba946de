/*
 * Fetches the signed-in user's photo through AccessApi, keyed on the user name. It returns the
 * Image that UserPhotoCallback writes into a local holder. The base repository is given the
 * default user-photo mapper, which the callback applies through toEntity.
 */
package access2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.mitanix.baseapp.domain.entity.Image;

public final class UserPhotoLoader extends base.BaseFetchRepository<Image> {

    public UserPhotoLoader(api.AccessApi accessApi, repository.SignedInUserRepository signedInUserRepository) {
        super(basemapper.UserPhotoDefault.INSTANCE);
        Intrinsics.checkNotNullParameter(accessApi, "accessApi");
        Intrinsics.checkNotNullParameter(signedInUserRepository, "signedInUserRepository");
        this.accessApi = accessApi;
        this.signedInRepository = signedInUserRepository;
    }

    @Override
    public Image fetchData() {
        Ref.ObjectRef localResultRef = new Ref.ObjectRef();
        // In the sample-app configuration no request is made and the result is null. The result is
        // also null when there is no user name.
        if (!app.config.BuildingConfig.INSTANCE.isSampleApp()) {
            String userName = signedInRepository.getUserName();
            if (userName != null) {
                network.ApiCallHelper.enqueue(accessApi.getUserPhoto(userName), new UserPhotoCallback(localResultRef, this));
            }
        }
        return (Image) localResultRef.element;
    }

    private final api.AccessApi accessApi;
    private final repository.SignedInUserRepository signedInRepository;
}
