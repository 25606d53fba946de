/*
 * Loads the signed-in user's bookings and prepares each one for display, ten at a time, from
 * midnight today to the same midnight a year later. load asks the booking API for offset 0 and
 * loadMore asks for getOffset(). Both read the asset list before the call and pass the response to
 * a local handler. That handler reports the page size to the base list through onLoaded, then
 * joinAssets attaches each booking's asset and moves its from and to times into the zone that
 * findZone picks. Each method returns what its handler stored in a Ref holder, so it returns null
 * if the handler has not run by the time ApiCallHelper.execute returns.
 */
package booking;

import network.ApiCallHelper;
import base.BaseListViewModel;
import app.booking.BookingApi;
import com.mitanix.baseapp.domain.entity.Site;
import com.mitanix.component_booking.data.json.entity.BookingAsset;
import com.mitanix.component_booking.data.json.response.Booking;
import converter.Converter;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import repository.SignedInUserRepository;
import repository.SiteRepository;
import app.work.DateTimeUtils;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Acts as a paged list view model and also as a configurable widget repository; the widget side
 * reads the base class's loading state through getLoading.
 */
public final class BookingListViewModel2 extends BaseListViewModel implements widgetdata.ConfigurableWidgetRepository {

    // the BOOKINGS widget (its header's count is the bookings listed, getBadgeCount; never highlighted)
    @Override
    public androidx.lifecycle.LiveData<Boolean> getLoading() {
        return loadingState();
    }

    /**
     * Identity converter: in both directions it null-checks the Booking and returns the same
     * object, so the base list keeps the API objects unchanged. Passing anything other than a
     * Booking fails with a ClassCastException at the cast.
     */
    public static final class BookingConverter implements Converter {

        public static final BookingConverter INSTANCE = new BookingConverter();

        private BookingConverter() {

        }

        @Override
        public Object toJson(Object o) {
            return toBookingEntity((Booking) o);
        }

        @Override
        public Object fromJson(Object o) {
            return toBookingJson((Booking) o);
        }

        public Booking toBookingJson(Booking json) {
            Intrinsics.checkNotNullParameter(json, "json");
            return json;
        }

        public Booking toBookingEntity(Booking entity) {
            Intrinsics.checkNotNullParameter(entity, "entity");
            return entity;
        }
    }

    private final BookingApi bookingApi;
    private final SignedInUserRepository signedInUserRepository;
    private final BookingAssetListRepository bookingAssetListRepository;
    private final SiteRepository sitesRepository;
    /**
     * Limit sent with every request and returned by getPageSize.
     */
    private final int pageSize = 10;

    public BookingListViewModel2(BookingApi bookingApi, SignedInUserRepository signedInUserRepository,
                                 BookingAssetListRepository bookingAssetListRepository, SiteRepository sitesRepository) {
        // The base class gets the identity converter, so loaded bookings reach it unchanged.
        super(BookingConverter.INSTANCE);
        Intrinsics.checkNotNullParameter(bookingApi, "bookingApi");
        Intrinsics.checkNotNullParameter(signedInUserRepository, "signedInUserRepository");
        Intrinsics.checkNotNullParameter(bookingAssetListRepository, "bookingAssetListRepository");
        Intrinsics.checkNotNullParameter(sitesRepository, "sitesRepository");
        this.bookingApi = bookingApi;
        this.signedInUserRepository = signedInUserRepository;
        this.bookingAssetListRepository = bookingAssetListRepository;
        this.sitesRepository = sitesRepository;
    }

    @Override
    public List load() {

        final Ref.ObjectRef<List<Booking>> result = new Ref.ObjectRef<>();

        // Read once before the request, and every booking on this page is joined against this
        // snapshot; a null list leaves every booking without an asset.
        final List<BookingAsset> assets = this.bookingAssetListRepository.getBookingAssets();

        final String userName = this.signedInUserRepository.getUserName();
        // Throws NullPointerException when there is no signed-in user name, before any request is
        // sent.
        Intrinsics.checkNotNull(userName);
        // Midnight at the start of today in the zone DateTime.now() uses. A call at 14:30 gives
        // 00:00 today, and the end of the range below is 00:00 on the same day next year.
        final DateTime from = DateTime.now().withMillisOfDay(0);
        Intrinsics.checkNotNullExpressionValue(from, "withMillisOfDay(...)");
        final String fromText = DateTimeUtils.formatDate(from);
        final DateTime to = DateTime.now().withMillisOfDay(0).plusYears(1);
        Intrinsics.checkNotNullExpressionValue(to, "plusYears(...)");

        // Callback for ApiCallHelper.execute; invoke casts its raw argument to a List and returns
        // Unit, as the Kotlin function type requires.
        final class BookingsHandler extends Lambda implements Function1 {

            BookingsHandler() {
                super(1);
            }

            public final void handle(final List<Booking> response) {

                Intrinsics.checkNotNullParameter(response, "response");

                // Reports success and the size of this page before the join, so an empty page
                // reports 0.
                BookingListViewModel2.this.onLoaded(true, response.size());

                joinAssets(response, assets);
                // Stored last, so the returned list already carries its assets and zone-shifted
                // times.
                result.element = response;
            }

            @Override
            public Object invoke(Object o) {
                handle((List) o);
                return Unit.INSTANCE;
            }
        }

        // First page: limit getPageSize() (10) at offset 0.
        ApiCallHelper.execute(this.bookingApi.getUserBookings(userName,
                        fromText,
                        DateTimeUtils.formatDate(to),
                        this.getPageSize(), 0),
                new BookingsHandler());

        // Null unless the handler stored a list before execute returned.
        return result.element;
    }

    /**
     * Next page from getOffset(), its bookings joined to their assets and site zones as in load.
     */
    @Override
    public List loadMore() {

        final Ref.ObjectRef<List<Booking>> result = new Ref.ObjectRef<>();

        final List<BookingAsset> assets = this.bookingAssetListRepository.getBookingAssets();

        final String userName = this.signedInUserRepository.getUserName();
        Intrinsics.checkNotNull(userName);
        final DateTime from = DateTime.now().withMillisOfDay(0);
        Intrinsics.checkNotNullExpressionValue(from, "withMillisOfDay(...)");
        final String fromText = DateTimeUtils.formatDate(from);
        final DateTime to = DateTime.now().withMillisOfDay(0).plusYears(1);
        Intrinsics.checkNotNullExpressionValue(to, "plusYears(...)");

        final class RawBookingsHandler extends Lambda implements Function1 {

            RawBookingsHandler() {
                super(1);
            }

            public final void handle(final List<Booking> response) {

                Intrinsics.checkNotNullParameter(response, "response");

                BookingListViewModel2.this.onLoaded(true, response.size());
                joinAssets(response, assets);
                result.element = response;
            }

            @Override
            public Object invoke(Object o) {
                handle((List) o);
                return Unit.INSTANCE;
            }
        }

        // Same range and limit as load, but it starts at getOffset(), so an offset of 10 fetches
        // the bookings numbered 11 to 20.
        ApiCallHelper.execute(this.bookingApi.getUserBookings(userName,
                        fromText,
                        DateTimeUtils.formatDate(to),
                        this.getPageSize(), this.getOffset()),
                (Function1) (new RawBookingsHandler()));

        return result.element;
    }

    @Override
    public Integer getPageSize() {
        return pageSize;
    }

    // Both pages get their assets and site zones (loadMore used to skip this, so later pages
    // showed no asset and server-zone times).
    private void joinAssets(List<Booking> response, List<BookingAsset> assets) {
        // Changes each booking in place; the list is neither reordered nor filtered.
        for (Booking booking : response) {

            BookingAsset asset = null;

            // The first asset whose id equals the booking's asset id wins. Intrinsics.areEqual
            // uses equals and treats two nulls as equal, so a booking with a null asset id matches
            // an asset with a null id.
            if (assets != null) {
                Iterator iterator = assets.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object element = iterator.next();
                    if (Intrinsics.areEqual(((BookingAsset) element).getId(), booking.getAssetId())) {
                        asset = (BookingAsset) element;
                        break;
                    }
                }
            }

            // Set even when no asset matched, which clears any asset the booking carried before.
            booking.setBookingAsset(asset);

            DateTime fromDate = booking.getFromDate();
            BookingAsset bookingAsset = booking.getBookingAsset();
            // With no asset the zone stays null, and Joda's withZone(null) falls back to its own
            // default zone, which need not be DateTimeUtils.getDefaultTimeZone().
            DateTimeZone zone = null;
            if (bookingAsset != null) {
                zone = findZone(bookingAsset);
            }
            // withZone keeps the instant and changes only the zone its fields are read in; 08:00
            // UTC read in Asia/Tokyo (UTC+9) shows as 17:00.
            fromDate = fromDate.withZone(zone);
            Intrinsics.checkNotNullExpressionValue(fromDate, "withZone(...)");
            booking.setFromDate(fromDate);
            // The end time goes through the same lookup as the start, so both ends use one zone.
            DateTime toDate = booking.getToDate();
            BookingAsset bookingAsset2 = booking.getBookingAsset();
            zone = null;
            if (bookingAsset2 != null) {
                zone = findZone(bookingAsset2);
            }
            toDate = toDate.withZone(zone);
            Intrinsics.checkNotNullExpressionValue(toDate, "withZone(...)");
            booking.setToDate(toDate);
        }
    }

    // Uses the time zone of the asset's site, or the default zone if it has none.
    private DateTimeZone findZone(BookingAsset asset) {

        DateTimeZone zone = null;

        // The site list is the repository's current LiveData value, which is null until a value
        // has been set; in that case only the fallback zone applies.
        final List<Site> sites = this.sitesRepository.getLiveData().getValue();

        if (sites != null) {
            Iterator iterator = sites.iterator();
            Object found;
            while (true) {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                Object element = iterator.next();
                Site it = (Site) element;
                // The first site whose id equals the asset's site id is used, and later duplicates
                // are ignored.
                if (Intrinsics.areEqual(it.getId(), asset.getSiteId())) {
                    found = element;
                    break;
                }
            }
            final Site site = (Site) found;

            if (site != null) {
                final String timezone = site.getTimezone();
                if (timezone != null) {
                    // DateTimeZone.forID throws IllegalArgumentException for an id that Joda does
                    // not know, so one bad site timezone makes the whole join fail.
                    zone = DateTimeZone.forID(timezone);
                }
            }
        }

        if (zone == null) {
            zone = DateTimeUtils.getDefaultTimeZone();
        }

        return zone;
    }
}
