/*
 * Converts a list of custom-link JSON records into entities for CustomLinkRepository and stores
 * them in the holder that its fetchData returns. A record that toEntityOrNull turns into null is
 * dropped instead of failing the whole list.
 */
package repository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.mitanix.baseapp.data.json.entity.CustomLinkJson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import model.CustomLink;
import base.BaseViewModel;

final class CustomLinkListCallback extends Lambda implements Function1 {

    final ObjectRef result;
    final CustomLinkRepository repository;

    CustomLinkListCallback(final ObjectRef result, final CustomLinkRepository repository) {
        super(1);
        this.result = result;
        this.repository = repository;
    }

    public final void onLinksResponse(final List<CustomLinkJson> customLinksResponse) {
        Intrinsics.checkNotNullParameter(customLinksResponse, "customLinksResponse");
        final ObjectRef result = this.result;
        final BaseViewModel repository = this.repository;
        // The output can be shorter than the input: 5 records of which 2 convert to null give a
        // list of 3. An empty response stores an empty list, not null.
        final Collection<CustomLink> collection = new ArrayList<>();
        for (final CustomLinkJson next : customLinksResponse) {
            final CustomLink entityOrNull = (CustomLink) repository.toEntityOrNull(next);
            if (entityOrNull != null) {
                collection.add(entityOrNull);
            }
        }
        // Replaces whatever the holder held before, so only the latest response counts.
        result.element = collection;
    }

    @Override
    public Object invoke(final Object o) {
        this.onLinksResponse((List<CustomLinkJson>)o);
        return Unit.INSTANCE;
    }
}
