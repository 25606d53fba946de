/*
 * Extracts the bookable-spot count from a company parking-spots response and stores it in the
 * holder that ParkingBookableSpotsLoader returns. Only the first company in the response is read.
 * The holder is set to null when the list is empty, that company has no allowed-spots block, or
 * the block has no bookable value.
 */
package access2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import com.mitanix.component_access.data.json.response.GetCompanyParkingSpotsResponseJson;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

final class BookableSpotsCallback extends Lambda implements Function1 {
    BookableSpotsCallback(Ref.ObjectRef resultRef) {
        super(1);
        this.resultRef = resultRef;
    }

    public final void invoke(GetCompanyParkingSpotsResponseJson parkingSpotsResponse) {
        Intrinsics.checkNotNullParameter(parkingSpotsResponse, "parkingSpotsResponse");
        Ref.ObjectRef localResultRef = this.resultRef;
        GetCompanyParkingSpotsResponseJson.CompanyJson company = (GetCompanyParkingSpotsResponseJson.CompanyJson) CollectionsKt.firstOrNull(parkingSpotsResponse.getCompanies());
        GetCompanyParkingSpotsResponseJson.SpotsAllowedJson spotsAllowed;
        Integer bookable;
        // The assignment inside the condition runs only when company is non-null, so spotsAllowed
        // is read only for an existing first company.
        if (company != null && (spotsAllowed = company.getSpotsAllowed()) != null) {
            bookable = spotsAllowed.getBookable();
        } else {
            bookable = null;
        }
        localResultRef.element = bookable;
    }

    @Override
    public Object invoke(Object p1) {
        invoke((GetCompanyParkingSpotsResponseJson) p1);
        return kotlin.Unit.INSTANCE;
    }

    final Ref.ObjectRef resultRef;
}
