/*
 * Loads the user's pre-call elevators setting through the profile API and keeps the last loaded
 * value. load runs the call through ApiCallHelper.execute with a PreCallElevatorsHandler that
 * fills a Ref holder. A non-null result is copied into a field, and getValue reads that field.
 */
package profile;

import network.ApiCallHelper;
import base.BaseLiveData;
import com.mitanix.feature_profile.domain.entity.EnablePreCallElevators;
import converter.Converter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import profileapi.ProfileApi;

public final class PreCallElevatorsRepository extends BaseLiveData {

    /**
     * Converts between a Boolean and EnablePreCallElevators: toJson builds the entity from a
     * Boolean, and fromJson reads the flag back out of an entity.
     */
    public static final class PreCallElevatorsConverter implements Converter {

        public static final PreCallElevatorsConverter INSTANCE = new PreCallElevatorsConverter();

        private PreCallElevatorsConverter() {
        }

        @Override
        public Object toJson(Object o) {
            // toPreCallElevatorsEntity takes a primitive boolean, so a null Boolean throws
            // NullPointerException when it is unboxed here.
            return toPreCallElevatorsEntity((Boolean) o);
        }

        @Override
        public Object fromJson(Object o) {
            return toBooleanJson((EnablePreCallElevators) o);
        }

        /**
         * Returns the entity's precall_elevators flag after checking that the entity is not null.
         */
        public Boolean toBooleanJson(final EnablePreCallElevators json) {
            Intrinsics.checkNotNullParameter(json, "json");
            return json.getPrecall_elevators();
        }

        public EnablePreCallElevators toPreCallElevatorsEntity(boolean entity) {
            return new EnablePreCallElevators(entity);
        }
    }

    /**
     * Cached flag read by getValue; it is false until a load stores a non-null result.
     */
    private boolean preCallElevators;
    private final ProfileApi profileApi;

    public PreCallElevatorsRepository(final ProfileApi profileApi) {
        super(PreCallElevatorsConverter.INSTANCE);
        Intrinsics.checkNotNullParameter(profileApi, "profileApi");
        this.profileApi = profileApi;
    }

    @Override
    public Boolean load() {

        final Ref.ObjectRef result = new Ref.ObjectRef();

        ApiCallHelper.execute(this.profileApi.getPreCallElevators(), new PreCallElevatorsHandler(result, this));

        // Only a non-null result replaces the cache, so a load that stores nothing keeps the
        // previous value but still returns null.
        if (result.element != null) preCallElevators = (Boolean) result.element;
        return (Boolean) result.element;
    }

    @Override
    public Boolean getValue() {
        // Reads the cache without calling load, so no request is made here.
        return preCallElevators;
    }
}
