/*
 * Loads parking locations through ParkingApi and keeps them in the base class's cache under the
 * key "LocationList". refreshLocations runs load and saves whatever it returned to the cache. It
 * marks the cache timer with the current time only when the list is non-null, so a null result
 * does not count as a refresh.
 */
package access2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.mitanix.baseapp.data.json.entity.LocationJson;

import java.util.List;

public final class ParkingLocationsLoader extends base.BaseCachedListViewModel {

    public ParkingLocationsLoader(api.ParkingApi parkingApi) {
        super(basemapper.ParkingLocationsDefault.INSTANCE, LocationJson.class);
        Intrinsics.checkNotNullParameter(parkingApi, "parkingApi");
        this.parkingApi = parkingApi;
        this.cacheKey = "LocationList";
    }

    @Override
    public List load() {
        Ref.ObjectRef localResultRef = new Ref.ObjectRef();
        network.ApiCallHelper.enqueue(parkingApi.getLocations(), new LocationsCallback(localResultRef, this));
        return (List) localResultRef.element;
    }

    @Override
    public String getCacheKey() {
        return cacheKey;
    }

    public final List refreshLocations() {
        List freshLocations = load();
        saveToCache(freshLocations);
        if (freshLocations != null) {
            getCacheTimer().markUpdated(System.currentTimeMillis());
        }
        return freshLocations;
    }

    private final api.ParkingApi parkingApi;
    private final String cacheKey;
}
