/*
 * Finds the signed-in user's company in a parking-spots response and stores its mapped spot counts
 * in the holder that ParkingSpotsLoader returns. The company UUID the loader used for the request
 * is captured at construction. That UUID is compared with each company's UUID in response order,
 * and the first match wins.
 */
package access2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import com.mitanix.component_access.data.json.entity.ParkingSpotCompanyJson;
import com.mitanix.component_access.data.json.entity.ParkingSpotsJson;
import com.mitanix.component_access.data.json.response.GetParkingSpotsResponseJson;

import entity.ParkingSpots;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

final class ParkingSpotsCallback extends Lambda implements Function1 {
    ParkingSpotsCallback(Ref.ObjectRef resultRef, String companyUuid, ParkingSpotsLoader loader) {
        super(1);
        this.resultRef = resultRef;
        this.companyUuid = companyUuid;
        this.loader = loader;
    }

    public final void invoke(GetParkingSpotsResponseJson parkingSpotsResponse) {
        Intrinsics.checkNotNullParameter(parkingSpotsResponse, "parkingSpotsResponse");
        Ref.ObjectRef localResultRef = this.resultRef;
        Iterable iterable = (Iterable) parkingSpotsResponse.getCompanies();
        String id = this.companyUuid;
        Iterator iterator = iterable.iterator();
        Object found = null;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            ParkingSpotCompanyJson company = (ParkingSpotCompanyJson) element;
            // areEqual is null-safe, so a company with a null UUID simply fails to match.
            if (Intrinsics.areEqual(company.getUuid(), id)) {
                found = element;
                break;
            }
        }
        ParkingSpotCompanyJson company2 = (ParkingSpotCompanyJson) found;
        ParkingSpots spots = null;
        // The holder becomes null when no company matches or the match has no spots_count block.
        // Otherwise the counts go through the loader's mapItem. For example, companies [A, B] with
        // B matching the request UUID yield B's mapped counts.
        if (company2 != null) {
            ParkingSpotsJson spotsCount = company2.getSpots_count();
            if (spotsCount != null) {
                spots = (ParkingSpots) this.loader.mapItem(spotsCount);
            }
        }
        localResultRef.element = spots;
    }

    @Override
    public Object invoke(Object p1) {
        invoke((GetParkingSpotsResponseJson) p1);
        return kotlin.Unit.INSTANCE;
    }

    final Ref.ObjectRef resultRef;
    final String companyUuid;
    final ParkingSpotsLoader loader;
}
