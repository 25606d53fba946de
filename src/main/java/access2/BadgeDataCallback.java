/*
 * Collects the badge entries returned for the signed-in user into the holder that BadgeDataLoader
 * reads. Each BadgeDataJson passes through the loader's toEntity and null results are dropped. The
 * non-null ones, still typed as BadgeDataJson, form the new list stored in the holder.
 */
package access2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import com.mitanix.library_access.data.json.response.BadgeDataJson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

final class BadgeDataCallback extends Lambda implements Function1 {
    BadgeDataCallback(Ref.ObjectRef resultRef, BadgeDataLoader loader) {
        super(1);
        this.resultRef = resultRef;
        this.loader = loader;
    }

    public final void invoke(List badgeDataList) {
        Intrinsics.checkNotNullParameter(badgeDataList, "response");
        Ref.ObjectRef localResultRef = this.resultRef;
        Iterable iterable = (Iterable) badgeDataList;
        BadgeDataLoader loaderRef = this.loader;
        Collection collection = new ArrayList();
        for (BadgeDataJson badge : (Iterable<BadgeDataJson>) iterable) {
            BadgeDataJson mapped = (BadgeDataJson) loaderRef.toEntity(badge);
            if (mapped != null) {
                collection.add(mapped);
            }
        }
        // The list replaces the holder's element outright, and an empty response yields an empty
        // list rather than null.
        localResultRef.element = (List) collection;
    }

    @Override
    public Object invoke(Object p1) {
        invoke((List) p1);
        return kotlin.Unit.INSTANCE;
    }

    final Ref.ObjectRef resultRef;
    final BadgeDataLoader loader;
}
