/*
 * Writes the timezone from a site-settings response onto the one Site object it was built with,
 * decoding the response with SiteTimezoneCodec. It returns nothing, so the change reaches callers
 * only through that shared Site.
 */
package repository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import codec.SiteTimezoneCodec;

import com.mitanix.baseapp.data.json.entity.SiteTimezoneJson;
import com.mitanix.baseapp.domain.entity.Site;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class SiteTimezoneCallback extends Lambda implements Function1 {

    final Site site;

    SiteTimezoneCallback(final Site site) {
        super(1);
        this.site = site;
    }

    public final void onTimezoneResponse(final SiteTimezoneJson it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Overwrites any timezone the site already had with the decoded value.
        this.site.setTimezone(SiteTimezoneCodec.INSTANCE.decode(it).getTimezone());
    }

    @Override
    public Object invoke(final Object o) {
        this.onTimezoneResponse((SiteTimezoneJson)o);
        return Unit.INSTANCE;
    }
}
