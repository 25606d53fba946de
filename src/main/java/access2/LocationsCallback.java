/*
 * Maps the location list from a parking-locations response into domain Location objects and stores
 * the list in the holder that ParkingLocationsLoader returns. Every mapped element is kept, nulls
 * included, so the output has exactly one entry per JSON location, in response order.
 */
package access2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import com.mitanix.baseapp.data.json.entity.LocationJson;
import com.mitanix.baseapp.domain.entity.Location;
import com.mitanix.component_access.data.json.response.GetLocationListResponseJson;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

final class LocationsCallback extends Lambda implements Function1 {
    LocationsCallback(Ref.ObjectRef resultRef, ParkingLocationsLoader loader) {
        super(1);
        this.resultRef = resultRef;
        this.loader = loader;
    }

    public final void invoke(GetLocationListResponseJson locationsResponse) {
        Intrinsics.checkNotNullParameter(locationsResponse, "locationResponse");
        Ref.ObjectRef localResultRef = this.resultRef;
        Iterable<LocationJson> iterable = (Iterable) locationsResponse.getLocations();
        ParkingLocationsLoader loaderRef = this.loader;
        // collectionSizeOrDefault presizes the list to the source size when the iterable is a
        // Collection, and falls back to 10 otherwise.
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (LocationJson location : iterable) {
            collection.add((Location) loaderRef.mapItem(location));
        }
        localResultRef.element = collection;
    }

    @Override
    public Object invoke(Object p1) {
        invoke((GetLocationListResponseJson) p1);
        return kotlin.Unit.INSTANCE;
    }

    final Ref.ObjectRef resultRef;
    final ParkingLocationsLoader loader;
}
