/*
 * Handles a site-list response for SiteRepository. It converts each JSON record to a Site, queues
 * one settings request per site whose SiteTimezoneCallback writes the timezone onto that same Site
 * object, and stores the list in the shared holder. Because the list holds those same objects, a
 * timezone that arrives after the list is stored shows up through it.
 */
package repository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.mitanix.baseapp.data.json.entity.SiteJson;
import com.mitanix.baseapp.domain.entity.Site;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import base.BaseListRepository;
import network.ApiCallHelper;

final class SiteListCallback extends Lambda implements Function1 {

    final ObjectRef result;
    final SiteRepository repository;

    SiteListCallback(final ObjectRef result, final SiteRepository repository) {
        super(1);
        this.result = result;
        this.repository = repository;
    }

    public final void onSiteListResponse(final List<SiteJson> siteResponse) {
        Intrinsics.checkNotNullParameter(siteResponse, "siteResponse");
        final ObjectRef result = this.result;
        final Iterable<SiteJson> iterable = siteResponse;
        final BaseListRepository repository = this.repository;
        final Collection<Site> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        final Iterator<SiteJson> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            collection.add((Site) repository.toEntity(iterator.next()));
        }
        // Copies the references into a read-only list; the Site objects themselves are shared, so
        // later setTimezone calls are visible through it.
        final List<Site> list = CollectionsKt.toList(collection);
        final SiteRepository siteRepository = this.repository;
        final Iterator<Site> iterator2 = list.iterator();
        while (iterator2.hasNext()) {
            final Site site = iterator2.next();
            // One settings request per site, so three sites queue three requests; the static
            // getAuthApi accessor is used because authApi is private to SiteRepository.
            ApiCallHelper.enqueue(SiteRepository.getAuthApi(siteRepository).getSiteSettings(site.getId()), new SiteTimezoneCallback(site));
        }
        // The list is stored only after every timezone request has been queued.
        result.element = list;
    }

    @Override
    public Object invoke(final Object o) {
        this.onSiteListResponse((List<SiteJson>)o);
        return Unit.INSTANCE;
    }
}
