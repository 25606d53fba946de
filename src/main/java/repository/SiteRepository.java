/*
 * Loads the sites of the signed-in user and manages which one is the default and which timezone
 * the app uses. fetchData queues a request by the user's uuid, then marks as default the site
 * whose id matches the stored default id, or else the first site the server flagged. When the list
 * changes, onSitesChanged persists the default site's id and timezone in encrypted preferences and
 * applies the timezone to BuildingConfig. saveDefaultSite and clearDefaultSite edit the stored id
 * and then call refresh.
 */
package repository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import codec.SiteCodec;

import android.content.SharedPreferences;

import com.mitanix.baseapp.data.json.entity.SiteJson;
import com.mitanix.baseapp.domain.entity.Site;
import com.mitanix.baseapp.domain.entity.User;

import java.util.Iterator;
import java.util.List;

import app.api.UserApi;
import app.config.BuildingConfig;
import model.PreferenceKey;
import network.ApiCallHelper;
import base.AnalyticsEventSender;
import base.BaseListRepository;

public final class SiteRepository extends BaseListRepository<Site> {

    public static final int CACHE_SIZE;
    private final UserApi authApi;
    private final SignedInUserRepository signedInUserRepository;
    private final String storageKey;
    /**
     * Receives a new event each time clearDefaultSite runs; exposed through getSiteListState.
     */
    private final AnalyticsEventSender siteList;

    public SiteRepository(final UserApi authApi, final SignedInUserRepository signedInUserRepository) {
        super(SiteCodec.INSTANCE, SiteJson.class);
        Intrinsics.checkNotNullParameter(authApi, "authApi");
        Intrinsics.checkNotNullParameter(signedInUserRepository, "signedInUserRepository");
        this.authApi = authApi;
        this.signedInUserRepository = signedInUserRepository;
        this.storageKey = "SiteList";
        this.siteList = new AnalyticsEventSender();
    }

    /**
     * When bit 0 of n is set, the list argument is replaced by null, so only a stored id can be
     * found; o is ignored.
     */
    public static String findDefaultSiteIdDefault(SiteRepository siteRepository, List<Site> list, int n, Object o) {
        if ((n & 0x1) != 0x0) {
            list = null;
        }
        return siteRepository.findDefaultSiteId(list);
    }

    /**
     * Same mask rule: with bit 0 set, only a stored timezone can be applied.
     */
    public static void saveDefaultTimezoneDefault(SiteRepository siteRepository, List<Site> list, int n, Object o) {
        if ((n & 0x1) != 0x0) {
            list = null;
        }
        siteRepository.saveDefaultTimezone(list);
    }

    // Gives the site list callback access to the API.
    public static final UserApi getAuthApi(final SiteRepository siteRepository) {
        return siteRepository.authApi;
    }

    /** The user's sites (each flagged default or not), as last loaded. */
    public final androidx.lifecycle.MutableLiveData<List<Site>> sitesLiveData() {
        return getLiveData();
    }

    public final AnalyticsEventSender getSiteListState() {
        return this.siteList;
    }

    // Stored default site id, or else the id of the first site flagged as default in the list.
    public final String findDefaultSiteId(final List<Site> list) {
        // The stored id wins even when the list has no site with that id: stored "B" with sites A
        // (flagged) and C still returns "B".
        final String s = this.getEncryptedPreferences().getString(PreferenceKey.DEFAULT_SITE.getKey(), null);
        String id = null;
        if (s == null) {
            if (list != null) {
                Site defaultSite = null;
                // Only the first flagged site counts; any later flagged sites are ignored.
                for (final Site site : list) {
                    if (site.isDefault()) {
                        defaultSite = site;
                        break;
                    }
                }
                if (defaultSite != null) {
                    id = defaultSite.getId();
                }
            }
        }
        else {
            id = s;
        }
        return id;
    }

    public final void saveDefaultSite(final Site defaultSite) {
        Intrinsics.checkNotNullParameter(defaultSite, "defaultSite");
        // Read before the write below, so the comparison further down sees the id that was default
        // until now.
        final String previousSiteId = this.getEncryptedPreferences().getString(PreferenceKey.DEFAULT_SITE.getKey(), null);
        final SharedPreferences.Editor edit = this.getEncryptedPreferences().edit();
        // apply updates the in-memory preferences at once and writes to disk in the background.
        edit.putString(PreferenceKey.DEFAULT_SITE.getKey(), defaultSite.getId());
        edit.apply();
        final String timezone = defaultSite.getTimezone();
        // A site without a timezone clears the stored timezone when that belongs to another site.
        if (timezone != null) {
            final SharedPreferences.Editor edit2 = this.getEncryptedPreferences().edit();
            edit2.putString(PreferenceKey.DEFAULT_SITE_TIMEZONE.getKey(), timezone);
            edit2.apply();
        }
        else if (!defaultSite.getId().equals(previousSiteId)) {
            final SharedPreferences.Editor edit2 = this.getEncryptedPreferences().edit();
            edit2.remove(PreferenceKey.DEFAULT_SITE_TIMEZONE.getKey());
            edit2.apply();
        }
        // Refresh runs after every save, even when the id did not change.
        this.refresh();
    }

    // Applies the stored timezone, or else the one of the first site flagged as default.
    public final void saveDefaultTimezone(final List<Site> list) {
        // A stored timezone takes precedence over the list, just as the stored id does in
        // findDefaultSiteId.
        final String s = this.getEncryptedPreferences().getString(PreferenceKey.DEFAULT_SITE_TIMEZONE.getKey(), null);
        String timezone = null;
        if (s == null) {
            if (list != null) {
                Site defaultSite = null;
                for (final Site site : list) {
                    if (site.isDefault()) {
                        defaultSite = site;
                        break;
                    }
                }
                if (defaultSite != null) {
                    timezone = defaultSite.getTimezone();
                }
            }
        }
        else {
            timezone = s;
        }
        // When no timezone is found, BuildingConfig keeps its previous timezone instead of being
        // cleared.
        if (timezone != null) {
            BuildingConfig.INSTANCE.setTimezone(timezone);
        }
    }

    @Override
    public List<Site> fetchData() {
        final ObjectRef result = new ObjectRef();
        // Reads the cached user without fetching it.
        final User user = this.signedInUserRepository.getLiveData().getValue();
        final String userUuid = user != null ? user.getUuid() : null;
        // No user uuid means no request and a null result.
        if (userUuid != null) {
            ApiCallHelper.enqueue(this.authApi.getUserSites(userUuid), new SiteListCallback(result, this));
        }
        // Passes the holder's current list, which is null if no response has been stored;
        // findDefaultSiteId then can only return the stored id.
        final String defaultSiteId = findDefaultSiteId((List<Site>)result.element);
        if (defaultSiteId != null) {
            final List<Site> list = (List<Site>)result.element;
            if (list != null) {
                final Iterator<Site> iterator = list.iterator();
                while (iterator.hasNext()) {
                    final Site site = iterator.next();
                    // Every site's flag is rewritten, so only sites with the chosen id are default
                    // afterwards: id "B" over A (flagged) and B gives A false and B true.
                    site.setDefault(Intrinsics.areEqual(defaultSiteId, site.getId()));
                }
            }
        }
        return (List<Site>)result.element;
    }

    @Override
    public String getStorageKey() {
        return this.storageKey;
    }

    /**
     * Runs the base handling first, then persists the first flagged site as default and applies
     * the timezone.
     */
    @Override
    public void onSitesChanged(final List<Site> list) {
        super.onSitesChanged(list);
        if (list != null) {
            Site defaultSite = null;
            for (final Site site : list) {
                if (site.isDefault()) {
                    defaultSite = site;
                    break;
                }
            }
            if (defaultSite != null) {
                // Saving first means the timezone written here is the one that saveDefaultTimezone
                // below reads and applies, whenever the site has one.
                this.saveDefaultSite(defaultSite);
            }
        }
        // Also runs for a null list, in which case only a stored timezone can be applied.
        this.saveDefaultTimezone(list);
    }

    public final void clearDefaultSite() {
        // The event is sent before the stored id is removed.
        this.siteList.trigger(new Object());
        final SharedPreferences.Editor edit = this.getEncryptedPreferences().edit();
        // Only the id is removed; the stored timezone stays, so saveDefaultTimezone keeps applying
        // it, and findDefaultSiteId falls back to the site the server flagged.
        edit.remove(PreferenceKey.DEFAULT_SITE.getKey());
        edit.apply();
        this.refresh();
    }

    static {
        CACHE_SIZE = 8;
    }
}
