/*
 * Maps every custom-link JSON record of a response to an entity with CustomLinkListRepository's
 * toEntity and stores the list in the holder that the repository's fetchData returns. There is no
 * null filtering, so each record yields exactly one entry, in response order.
 */
package repository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.mitanix.baseapp.data.json.entity.CustomLinkJson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import model.CustomLink;
import base.BaseListRepository;

final class CustomLinkListResponseCallback extends Lambda implements Function1 {

    final ObjectRef result;
    final CustomLinkListRepository repository;

    CustomLinkListResponseCallback(final ObjectRef result, final CustomLinkListRepository repository) {
        super(1);
        this.result = result;
        this.repository = repository;
    }

    public final void onLinksResponse(final List<CustomLinkJson> customLinksResponse) {
        Intrinsics.checkNotNullParameter(customLinksResponse, "customLinksResponse");
        final ObjectRef result = this.result;
        final Iterable<CustomLinkJson> iterable = customLinksResponse;
        final BaseListRepository repository = this.repository;
        // Capacity is the response size whenever it is a Collection, which a List always is, else
        // 10; for example, 25 records preallocate 25 slots.
        final Collection<CustomLink> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        final Iterator<CustomLinkJson> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            collection.add((CustomLink) repository.toEntity(iterator.next()));
        }
        // An empty response stores an empty list, which callers can tell apart from the null left
        // when no response was stored.
        result.element = collection;
    }

    @Override
    public Object invoke(final Object o) {
        this.onLinksResponse((List<CustomLinkJson>)o);
        return Unit.INSTANCE;
    }
}
