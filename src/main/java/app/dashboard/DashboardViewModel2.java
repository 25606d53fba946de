/*
 * Builds the dashboard as an ordered map from each widget to its content list, using a configured
 * widget list and one repository per widget type. setDashboardWidgets stores the list, filters it
 * by approval, permissions and settings, and refreshes the repositories of the visible widgets.
 * observeWidgets attaches one shared observer to every repository's loading flag. When a flag
 * turns FALSE and no configured widget's repository is still loading, rebuildDashboard turns each
 * repository's current value into content, drops empty widgets, adds one widget per content-block
 * category, sorts, and publishes the map. The widget list, the repository map and the two LiveData
 * fields are the state these steps share.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;

import state.ApprovalState;
import entity.DashboardType;
import model.PreferenceKey;

import reservations.ReservationEditFlag;
import reservations.ReservationProductListRepository;

import app.settings.SettingsRepository;

import restaurants.RestaurantListRepository;
import restaurantdata.RestaurantEntry;

import event.repository.EventListRepository;
import com.mitanix.feature_event.domain.entity.Event;

import polls.PollListRepository;
import postdata.ContentEntry;

import transport.PublicTransportRepository;
import com.mitanix.component_transport.data.json.entity.PublicTransportJson;

import whatnow.WhatNowRepository;
import whatnowdata.WhatNowEntry;

import reservationdata.ReservationItem;
import reservationdata.ReservationProductEntry;

import posts.ContentListRepository;

import companies.CompanyListRepository;

import metrics.MetricsRepository;
import metricdata.MetricEntry;

import about.OnboardingGuidesRepository;
import about.GuidesRepository;
import about.DocumentsRepository;
import about.GalleryRepository;
import about.AboutRepository;
import about.ContactsRepository;
import about.PlacesRepository;
import aboutdata.AboutInfo;
import aboutdata.ContactEntry;
import aboutdata.DocumentEntry;
import aboutdata.PlaceEntry;

import access2.AccessStatusViewModel;
import access2.HomeItemsViewModel;
import access2.ParkingRepository;
import access2.ParkingSpotsLoader;
import access2.ParkingUserReservationListRepository;

import booking.BookingAssetListRepository;
import booking.BookingListViewModel2;

import reservation3.AccessItem;
import reservation3.ItemCategory;
import reservation3.ParkingReservation;

import guest.GuestEntry;

import invitation.GuestRepository;

import repository.AppStateRepository;
import repository.SignedInUserRepository;

import app.config.BuildingConfig;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitanix.baseapp.domain.entity.AppState;
import com.mitanix.baseapp.domain.entity.Company;
import com.mitanix.baseapp.domain.entity.User;
import com.mitanix.baseapp.domain.entity.UserPermissions;
import com.mitanix.component_booking.data.json.entity.BookingAsset;
import com.mitanix.component_booking.data.json.response.Booking;
import com.mitanix.component_settings.domain.entity.Settings;

import entity.ContentBlock;
import widget.Widget;
import widget.WidgetContent;

import widget.WidgetType;

import layout.LayoutMode;

import widgetdata.ConfigurableWidgetRepository;
import widgetdata.WidgetRepository;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no lifecycle of its own: callers pass a LifecycleOwner to observeWidgets and
 * removeObservers. setDashboardWidgets must be called before a rebuild can show configured
 * widgets, since widgets stays null until then.
 */
public final class DashboardViewModel2 {
    /**
     * Supplies ACCESS widget content through widgetRepositories and, on the main board, the sort
     * order given to the first ACCESS widget in rebuildDashboard.
     */
    private final HomeItemsViewModel accessRepository;
    /**
     * Read for the approval state, which gates widgets whose type requires approval, and for the
     * lunch-menu preference in setDashboardWidgets.
     */
    private final AppStateRepository appStateRepository;
    /**
     * The same instance is registered for CONTENT_BLOCK; rebuildDashboard also reads its entries
     * directly to derive one synthesized widget per distinct category.
     */
    private final ContentBlockDashboardRepository contentBlockRepository;
    /**
     * Selects the dashboard-specific steps: the ACCESS sort order applies only on MAINBOARD and
     * the empty placeholder only on AMENITIES.
     */
    private final DashboardType dashboardType;
    /**
     * Output map in display order; within this class only rebuildDashboard writes it.
     */
    private final MediatorLiveData<Map<Widget, List<WidgetContent>>> dashboardLiveData;
    /**
     * Starts TRUE in the constructor and is set FALSE at the end of every rebuild; nothing in this
     * class sets it back to TRUE.
     */
    private final MutableLiveData<Boolean> loadingLiveData;
    /**
     * Current user source for the permission checks; it is also registered as the PROFILE
     * repository.
     */
    private final SignedInUserRepository signedInUserRepository;
    /**
     * Settings snapshot read at filter time. A null value hides every widget whose visibility
     * depends on a setting, and every allowed flag that needs settings.
     */
    private final LiveData<Settings> settingsLiveData;
    /**
     * Fixed in the constructor. Some repositories are registered under several types, so iterating
     * the values visits them more than once.
     */
    private final Map<WidgetType, WidgetRepository> widgetRepositories;
    /**
     * The configured list from the last setDashboardWidgets call, unfiltered. It is null before
     * that call, so rebuildDashboard then uses an empty list and onLoadingChanged does nothing.
     */
    private List<Widget> widgets;
    /**
     * A single instance, so observeWidgets can remove and re-add the same observer on each loading
     * LiveData.
     */
    private final Observer<Boolean> widgetsObserver;

    /**
     * Returns the widgets the current user may see, in input order. It returns null both for null
     * input and when nothing survives, so callers must treat null as empty. Values are read once
     * per call from the LiveData snapshots, not observed, so a later change to settings or
     * permissions only takes effect at the next call.
     */
    private final List<Widget> filterVisibleWidgets(List<Widget> widgets) {
        AppState appState = (AppState) this.appStateRepository.getLiveData().getValue();
        ApprovalState approvalState;
        // A missing app state or approval state falls back to ApprovalState.DEFAULT, whose
        // isApproved result then decides the approval-gated widgets.
        if (appState == null || (approvalState = appState.getApprovalState()) == null) {
            approvalState = ApprovalState.DEFAULT;
        }
        UserPermissions permissions;
        Settings settings;
        User user = (User) this.signedInUserRepository.getLiveData().getValue();
        // Each allowed flag needs a signed-in user with permissions granting the feature. The
        // community, access, parking and reservation flags also need the matching setting enabled,
        // so a null user or null settings makes them false.
        boolean communityAllowed = user != null && (permissions = user.getPermissions()) != null && permissions.canUseCommunity() && (settings = this.settingsLiveData.getValue()) != null && settings.isCommunityEnabled();
        user = (User) this.signedInUserRepository.getLiveData().getValue();
        boolean accessAllowed = user != null && (permissions = user.getPermissions()) != null && permissions.canUseAccess() && (settings = this.settingsLiveData.getValue()) != null && settings.isAccessEnabled();
        user = (User) this.signedInUserRepository.getLiveData().getValue();
        boolean parkingAllowed = user != null && (permissions = user.getPermissions()) != null && permissions.canUseParking() && (settings = this.settingsLiveData.getValue()) != null && settings.isParkingEnabled();
        user = (User) this.signedInUserRepository.getLiveData().getValue();
        boolean reservationsAllowed = user != null && (permissions = user.getPermissions()) != null && permissions.canUseReservations() && (settings = this.settingsLiveData.getValue()) != null && settings.isReservationsEnabled();
        user = (User) this.signedInUserRepository.getLiveData().getValue();
        // The two booking flags depend only on permissions, with no settings switch.
        boolean bookingAssetsAllowed = user != null && (permissions = user.getPermissions()) != null && permissions.canSeeBookingAssets();
        user = (User) this.signedInUserRepository.getLiveData().getValue();
        boolean bookingsAllowed = user != null && (permissions = user.getPermissions()) != null && permissions.canSeeBookings();
        // Checked after the flags are computed, so null input still returns null rather than an
        // empty list.
        if (widgets == null) {
            return null;
        }
        ArrayList<Widget> permitted = new ArrayList<>();
        for (Widget widget : widgets) {
            // widgets that need approval are dropped until the user is approved
            if (widget.getType().requiresApproval() && !approvalState.isApproved()) {
                continue;
            }
            permitted.add(widget);
        }
        // A second pass decides visibility per type. The first pass has already removed
        // approval-gated widgets, so a widget must pass both passes.
        ArrayList<Widget> visible = new ArrayList<>();
        for (Widget widget : permitted) {
            boolean shown;
            Settings current;
            // the cases are WidgetType ordinals
            switch (widget.getType().ordinal()) {
                // Shows the widget when mobile access is enabled and the building supports access;
                // otherwise it falls back to the plain access setting. So it shows if either
                // condition holds.
                case 0:
                    current = this.settingsLiveData.getValue();
                    if (current != null && current.isMobileAccessEnabled() && BuildingConfig.INSTANCE.isAccessSupported()) {
                        shown = true;
                    } else {
                        current = this.settingsLiveData.getValue();
                        shown = current != null && current.isAccessEnabled();
                    }
                    break;
                // These cases share the access flag, which also needs the user's access
                // permission, unlike case 0.
                case 1:
                case 6:
                case 14:
                    shown = accessAllowed;
                    break;
                case 2:
                    shown = communityAllowed;
                    break;
                // Setting-only cases such as this one need no user permission; a null settings
                // value hides them.
                case 4:
                    current = this.settingsLiveData.getValue();
                    shown = current != null && current.isPollsEnabled();
                    break;
                case 5:
                case 9:
                    shown = reservationsAllowed;
                    break;
                case 12:
                    current = this.settingsLiveData.getValue();
                    shown = current != null && current.isParkingCountsEnabled();
                    break;
                case 20:
                    shown = parkingAllowed;
                    break;
                // The forum, market and news cases need both their own setting and the community
                // flag.
                case 23:
                    current = this.settingsLiveData.getValue();
                    shown = current != null && current.isForumEnabled() && communityAllowed;
                    break;
                case 24:
                case 25:
                    current = this.settingsLiveData.getValue();
                    shown = current != null && current.isMarketEnabled() && communityAllowed;
                    break;
                case 26:
                    current = this.settingsLiveData.getValue();
                    shown = current != null && current.isNewsEnabled() && communityAllowed;
                    break;
                case 34:
                    shown = bookingAssetsAllowed;
                    break;
                case 35:
                    shown = bookingsAllowed;
                    break;
                // Ordinals not listed are always shown once they pass the approval pass.
                default:
                    shown = true;
                    break;
            }
            if (shown) {
                visible.add(widget);
            }
        }
        // An empty result is reported as null, the same as null input.
        if (visible.isEmpty()) {
            return null;
        }
        return visible;
    }

    /**
     * Returns true when no repository registered for a type present in widgets reports loading as
     * TRUE. For example, with EVENTS and NEWS widgets and only the events repository loading, the
     * result is false; once that repository reports FALSE, the result is true. The unfiltered list
     * is used, so a hidden widget's repository still counts.
     */
    private final boolean hasNoLoadedWidgets() {
        List<WidgetType> types;
        Map<WidgetType, WidgetRepository> map = this.widgetRepositories;
        Map linkedHashMap = new LinkedHashMap();
        Iterator<Map.Entry<WidgetType, WidgetRepository>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<WidgetType, WidgetRepository> entry = it.next();
            // The type list is rebuilt for every repository entry. With no widgets it is empty, so
            // no repository matches and the method returns true.
            List<Widget> list = this.widgets;
            if (list != null) {
                List<Widget> list2 = list;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                Iterator<Widget> it2 = list2.iterator();
                while (it2.hasNext()) {
                    arrayList.add(it2.next().getType());
                }
                types = arrayList;
            } else {
                types = CollectionsKt.emptyList();
            }
            // Keeps the repository of each configured type; a repository registered under several
            // types can be kept once per type.
            if (types.contains(entry.getKey())) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        Map linkedHashMap2 = new LinkedHashMap();
        Iterator it3 = linkedHashMap.entrySet().iterator();
        while (it3.hasNext()) {
            Map.Entry next = (Map.Entry) it3.next();
            Boolean value = (Boolean) ((WidgetRepository) next.getValue()).getLoading().getValue();
            Boolean boolValueOf = value != null ? Boolean.valueOf(value.booleanValue()) : null;
            Boolean bool = Boolean.TRUE;
            // Comparing with TRUE through areEqual excludes both FALSE and null, so a null loading
            // value counts as not loading.
            if (Intrinsics.areEqual(boolValueOf, bool)) {
                linkedHashMap2.put(next.getKey(), next.getValue());
            }
        }
        return linkedHashMap2.isEmpty();
    }

    /**
     * Produces the content for one widget from its repository's current value. It returns null
     * when the repository, its LiveData or the value is missing; rebuildDashboard turns null into
     * an empty list. Configurable repositories also copy their highlight flag and badge count onto
     * the widget, so this call changes the widget before its content is read.
     */
    private final List<WidgetContent> loadWidgetItems(Widget widget) {
        WidgetRepository repository = this.widgetRepositories.get(widget.getType());
        // Only a TRUE value highlights the widget; a null badge count becomes 0.
        if (repository instanceof ConfigurableWidgetRepository) {
            ConfigurableWidgetRepository configurable = (ConfigurableWidgetRepository) repository;
            widget.setHighlighted(Intrinsics.areEqual(configurable.getHighlighted().getValue(), Boolean.TRUE));
            Integer badgeCount = (Integer) configurable.getBadgeCount().getValue();
            widget.setBadgeCount(badgeCount == null ? 0 : badgeCount.intValue());
        }
        WidgetType type = widget.getType();
        List<WidgetContent> items = null;
        // Each case casts the repository to the class registered for that type in the constructor.
        // Registering a different class would fail here with ClassCastException.
        switch (type) {
            // All access items are wrapped into one content entry, not one entry per item.
            case ACCESS:
                if (repository != null) {
                    LiveData data = ((HomeItemsViewModel) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            items = CollectionsKt.listOf(new WidgetContent.AccessItems(source));
                        }
                    }
                }
                break;
            // Placeholder types like this one ignore the repository and always produce exactly one
            // entry.
            case LICENSE_PLATE:
                items = CollectionsKt.listOf(new WidgetContent.LicensePlate());
                break;
            // Produces one content entry per post, tagged with the COMMUNITY type and the entry's
            // kind.
            case COMMUNITY:
                if (repository != null) {
                    LiveData data = ((ContentListRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (ContentEntry entry : (List<ContentEntry>) source) {
                                mapped.add(new WidgetContent.CommunityPost(entry, WidgetType.COMMUNITY, entry.getKind()));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            // Only lunch menus require a non-empty list. An empty list yields null, so the widget
            // is later dropped as empty.
            case LUNCHMENU:
                if (repository != null) {
                    LiveData data = ((RestaurantListRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null && !((Collection) source).isEmpty()) {
                            items = CollectionsKt.listOf(new WidgetContent.LunchMenus(source));
                        }
                    }
                }
                break;
            case EVENTS:
                if (repository != null) {
                    LiveData data = ((EventListRepository) repository).events();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (Event entry : (List<Event>) source) {
                                mapped.add(new WidgetContent.Event(entry));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            case RESERVATIONS_ACTIVE:
                if (repository != null) {
                    LiveData data = ((ReservationEditFlag) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (ReservationItem entry : (List<ReservationItem>) source) {
                                mapped.add(new WidgetContent.ActiveReservation(entry));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            case COMPANIES:
                if (repository != null) {
                    LiveData data = ((CompanyListRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (Company company : (List<Company>) source) {
                                mapped.add(new WidgetContent.CompanyItem(company));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            // A present but empty poll list still yields one Polls entry. POLLS is also on the
            // keep-when-empty list in rebuildDashboard.
            case POLLS:
                if (repository != null) {
                    LiveData data = ((PollListRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            items = CollectionsKt.listOf(new WidgetContent.Polls(source));
                        }
                    }
                }
                break;
            case RESERVATION_PRODUCTS:
                if (repository != null) {
                    LiveData data = ((ReservationProductListRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (ReservationProductEntry entry : (List<ReservationProductEntry>) source) {
                                mapped.add(new WidgetContent.ReservationProduct(entry));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            case METRICS:
                if (repository != null) {
                    LiveData data = ((MetricsRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (MetricEntry entry : (List<MetricEntry>) source) {
                                mapped.add(new WidgetContent.Metric(entry));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            case ONBOARDING:
                if (repository != null) {
                    LiveData data = ((OnboardingGuidesRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            items = CollectionsKt.listOf(new WidgetContent.Onboarding(source));
                        }
                    }
                }
                break;
            case TRANSPORTS:
                if (repository != null) {
                    LiveData data = ((PublicTransportRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (PublicTransportJson entry : (List<PublicTransportJson>) source) {
                                mapped.add(new WidgetContent.PublicTransport(entry));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            case WHAT_NOW:
                if (repository != null) {
                    LiveData data = ((WhatNowRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (WhatNowEntry entry : (List<WhatNowEntry>) source) {
                                mapped.add(new WidgetContent.WhatNow(entry));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            // Parking counts read a single value rather than a list and wrap it in one entry.
            case PARKING_COUNTS:
                if (repository != null) {
                    LiveData data = ((ParkingSpotsLoader) repository).getLiveData();
                    if (data != null) {
                        entity.ParkingSpots counts = (entity.ParkingSpots) data.getValue();
                        if (counts != null) {
                            items = CollectionsKt.listOf(new WidgetContent.ParkingCountsItem(counts));
                        }
                    }
                }
                break;
            case PARKING_USER_RESERVATIONS:
                if (repository != null) {
                    LiveData data = ((ParkingUserReservationListRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (ParkingReservation entry : (List<ParkingReservation>) source) {
                                mapped.add(new WidgetContent.ParkingReservationItem(entry));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            case RESTAURANTS:
                if (repository != null) {
                    LiveData data = ((RestaurantListRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (RestaurantEntry entry : (List<RestaurantEntry>) source) {
                                mapped.add(new WidgetContent.Restaurant(entry));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            case ABOUT_DOCUMENTS:
                if (repository != null) {
                    LiveData data = ((DocumentsRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (DocumentEntry entry : (List<DocumentEntry>) source) {
                                mapped.add(new WidgetContent.Document(entry));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            case GALLERY:
                if (repository != null) {
                    LiveData data = ((GalleryRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            items = CollectionsKt.listOf(new WidgetContent.Gallery(source));
                        }
                    }
                }
                break;
            case ABOUT_CONTACTS:
                if (repository != null) {
                    LiveData data = ((ContactsRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (ContactEntry entry : (List<ContactEntry>) source) {
                                mapped.add(new WidgetContent.Contact(entry));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            case NEIGHBORHOOD_RETAILERS:
                if (repository != null) {
                    LiveData data = ((PlacesRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (PlaceEntry entry : (List<PlaceEntry>) source) {
                                mapped.add(new WidgetContent.Place(entry));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            case INVITATIONS:
                if (repository != null) {
                    LiveData data = ((GuestRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (GuestEntry entry : (List<GuestEntry>) source) {
                                mapped.add(new WidgetContent.Invitation(entry));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            // The repository here is the signed-in user source; a null user gives null.
            case PROFILE:
                if (repository != null) {
                    LiveData data = ((SignedInUserRepository) repository).getLiveData();
                    if (data != null) {
                        User user = (User) data.getValue();
                        if (user != null) {
                            items = CollectionsKt.listOf(new WidgetContent.Profile(user));
                        }
                    }
                }
                break;
            case ABOUT_GUIDES:
                if (repository != null) {
                    LiveData data = ((GuidesRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            items = CollectionsKt.listOf(new WidgetContent.Guides(source));
                        }
                    }
                }
                break;
            case NEWS:
                if (repository != null) {
                    LiveData data = ((ContentListRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (ContentEntry entry : (List<ContentEntry>) source) {
                                mapped.add(new WidgetContent.News(entry));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            // News, forum, market and offers all read content lists but wrap the entries in
            // different content classes. Which repository backs each type is fixed by the
            // constructor map.
            case FORUM:
                if (repository != null) {
                    LiveData data = ((ContentListRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (ContentEntry entry : (List<ContentEntry>) source) {
                                mapped.add(new WidgetContent.ForumPost(entry));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            case MARKET:
                if (repository != null) {
                    LiveData data = ((ContentListRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (ContentEntry entry : (List<ContentEntry>) source) {
                                mapped.add(new WidgetContent.MarketPost(entry));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            case SPECIAL_OFFERS:
                if (repository != null) {
                    LiveData data = ((ContentListRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (ContentEntry entry : (List<ContentEntry>) source) {
                                mapped.add(new WidgetContent.SpecialOffer(entry));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            // Both about cases read the same repository's about value and differ only in the
            // wrapper class.
            case ABOUT_BUILDINGS:
                if (repository != null) {
                    LiveData data = ((AboutRepository) repository).getAbout();
                    if (data != null) {
                        AboutInfo about = (AboutInfo) data.getValue();
                        if (about != null) {
                            items = CollectionsKt.listOf(new WidgetContent.AboutBuildings(about));
                        }
                    }
                }
                break;
            case ABOUT_APP:
                if (repository != null) {
                    LiveData data = ((AboutRepository) repository).getAbout();
                    if (data != null) {
                        AboutInfo about = (AboutInfo) data.getValue();
                        if (about != null) {
                            items = CollectionsKt.listOf(new WidgetContent.AboutApp(about));
                        }
                    }
                }
                break;
            case BOOKING_ASSETS:
                if (repository != null) {
                    LiveData data = ((BookingAssetListRepository) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (BookingAsset asset : (List<BookingAsset>) source) {
                                mapped.add(new WidgetContent.BookingAssetItem(asset));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            case BOOKINGS:
                if (repository != null) {
                    LiveData data = ((BookingListViewModel2) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                            for (Booking booking : (List<Booking>) source) {
                                mapped.add(new WidgetContent.BookingItem(booking));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            // These three placeholders each produce one entry regardless of any data.
            case PENDING_USER:
                items = CollectionsKt.listOf(new WidgetContent.PendingUser());
                break;
            case NOT_SIGNED_USER:
                items = CollectionsKt.listOf(new WidgetContent.NotSignedUser());
                break;
            case AMENITIES_EMPTY:
                items = CollectionsKt.listOf(new WidgetContent.AmenitiesEmpty());
                break;
            // Keeps only messages whose category is Primary or a Secondary instance and drops the
            // rest. For example, three messages of which one has another category give two
            // entries.
            case MESSAGE:
                if (repository != null) {
                    LiveData data = ((AccessStatusViewModel) repository).getItems();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            ArrayList<WidgetContent> messages = new ArrayList<>();
                            for (AccessItem message : (List<AccessItem>) source) {
                                WidgetContent.Message content;
                                if (message.getCategory() == ItemCategory.Primary.INSTANCE || message.getCategory() instanceof ItemCategory.Secondary) {
                                    content = new WidgetContent.Message(message);
                                } else {
                                    content = null;
                                }
                                if (content != null) {
                                    messages.add(content);
                                }
                            }
                            items = messages;
                            break;
                        }
                    }
                }
                // Reached only when the repository, its LiveData or the value is missing. It
                // returns an empty list rather than null; with a present list, the break above
                // skips it.
                items = CollectionsKt.emptyList();
                break;
            case CONTENT_BLOCK:
                if (repository != null) {
                    LiveData data = ((ContentBlockDashboardRepository) repository).getLiveData();
                    if (data != null) {
                        List source = (List) data.getValue();
                        if (source != null) {
                            // Entries are matched to this widget by category (its title), both
                            // trimmed. Two null titles also match, since areEqual(null, null) is
                            // true.
                            ArrayList<ContentBlock> matching = new ArrayList<>();
                            for (ContentBlock entry : (List<ContentBlock>) source) {
                                String title = entry.getCategory();
                                // Example of the match below: category " Offers " and widget title
                                // "Offers" are equal after trimming.
                                String trimmedTitle = title != null ? StringsKt.trim(title).toString() : null;
                                String widgetTitle = widget.getTitle();
                                if (Intrinsics.areEqual(trimmedTitle, widgetTitle != null ? StringsKt.trim(widgetTitle).toString() : null)) {
                                    matching.add(entry);
                                }
                            }
                            // Each matching entry becomes its own content entry. A widget whose
                            // title matches nothing gets an empty list and is dropped later.
                            ArrayList<WidgetContent> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matching, 10));
                            for (ContentBlock entry : matching) {
                                mapped.add(new WidgetContent.ContentBlock(entry));
                            }
                            items = mapped;
                        }
                    }
                }
                break;
            // Any type without a case throws NoWhenBranchMatchedException, so a new WidgetType
            // that can reach this method needs a case here.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return items;
    }

    /**
     * Recomputes the whole dashboard from the current widget list and repository snapshots and
     * publishes it. The steps run in a fixed order: categories, visibility filter, content-block
     * synthesis, content loading, empty filtering, ACCESS sort order, amenities placeholder, then
     * sort and publish.
     */
    private final void rebuildDashboard() {
        List<String> trimmed;
        List<ContentBlock> itemsOrDefault = (List<ContentBlock>) this.contentBlockRepository.getLiveData().getValue();
        Object accessEntry = null;
        // Null categories are skipped and the rest are trimmed, so padded duplicates collapse in
        // distinctValues. A null repository value means no content-block widgets.
        if (itemsOrDefault != null) {
            List<ContentBlock> list = itemsOrDefault;
            ArrayList arrayList = new ArrayList();
            for (ContentBlock contentBlockEntry : list) {
                String title = contentBlockEntry.getCategory();
                String strTrim2 = title != null ? StringsKt.trim(title).toString() : null;
                if (strTrim2 != null) {
                    arrayList.add(strTrim2);
                }
            }
            trimmed = distinctValues(arrayList);
        } else {
            trimmed = null;
        }
        // A null result from the filter becomes an empty list, so content-block widgets and the
        // amenities placeholder can still appear.
        List<Widget> listFilterVisibleWidgets = filterVisibleWidgets(this.widgets);
        if (listFilterVisibleWidgets == null) {
            listFilterVisibleWidgets = CollectionsKt.emptyList();
        }
        Iterable<Widget> iterable = listFilterVisibleWidgets;
        Collection arrayList2 = new ArrayList();
        for (Widget widget : iterable) {
            // Configured CONTENT_BLOCK widgets are dropped and replaced by the widgets synthesized
            // from categories below, which bypass the visibility filter.
            if (widget.getType() != WidgetType.CONTENT_BLOCK) {
                arrayList2.add(widget);
            }
        }
        // A mutable copy, so the synthesized content-block widgets can be appended after the
        // configured ones.
        List mutableList = CollectionsKt.toMutableList((Collection) arrayList2);
        Collection contentBlockWidgets = null;
        if (trimmed != null) {
            List<String> list2 = trimmed;
            Collection arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
            int i = 0;
            for (Object obj : list2) {
                int i2 = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                // Each distinct category gets a horizontal CONTENT_BLOCK widget titled with that
                // category, with (-10) - i as the third argument; categories "Offers" and "Tips"
                // give -10 and -11. loadWidgetItems matches entries against this title.
                arrayList3.add(new Widget(WidgetType.CONTENT_BLOCK, LayoutMode.HORIZONTAL, (-10) - i, 0, false, (String) obj, 24, null));
                i = i2;
            }
            contentBlockWidgets = arrayList3;
        }
        if (contentBlockWidgets == null) {
            contentBlockWidgets = CollectionsKt.emptyList();
        }
        mutableList.addAll(contentBlockWidgets);
        Iterable iterable2 = mutableList;
        Collection arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        Iterator it = iterable2.iterator();
        while (it.hasNext()) {
            Widget widget2 = (Widget) it.next();
            // Loading sets highlight and badge values on the widgets; null content becomes an
            // empty list.
            List<WidgetContent> listLoadWidgetItems = loadWidgetItems(widget2);
            if (listLoadWidgetItems == null) {
                listLoadWidgetItems = CollectionsKt.emptyList();
            }
            arrayList4.add(TuplesKt.to(widget2, listLoadWidgetItems));
        }
        Iterable iterable3 = (List) arrayList4;
        Collection arrayList5 = new ArrayList();
        for (Object obj2 : iterable3) {
            Pair pair = (Pair) obj2;
            Widget widget3 = (Widget) pair.component1();
            // empty widgets are dropped, except those that show an empty state
            if (!((List) pair.component2()).isEmpty() || CollectionsKt.listOf((Object[]) new WidgetType[]{WidgetType.INVITATIONS, WidgetType.RESERVATIONS_ACTIVE, WidgetType.BOOKINGS, WidgetType.PARKING_USER_RESERVATIONS, WidgetType.FORUM, WidgetType.POLLS}).contains(widget3.getType())) {
                arrayList5.add(obj2);
            }
        }
        // Turning the pairs into a map keys it by Widget, so if two widgets are equal, the later
        // pair replaces the earlier one.
        Map mapMutableMap = MapsKt.toMutableMap(MapsKt.toMap(arrayList5));
        Iterator it2 = mapMutableMap.entrySet().iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            Object next = it2.next();
            // Only the first ACCESS entry, and only on the main board, receives the access card
            // sort order. It is set on the widget key after its content was loaded and before
            // sorting.
            if (((Widget) ((Map.Entry) next).getKey()).getType() == WidgetType.ACCESS && this.dashboardType == DashboardType.MAINBOARD) {
                accessEntry = next;
                break;
            }
        }
        Map.Entry entry = (Map.Entry) accessEntry;
        Widget widget4 = entry != null ? (Widget) entry.getKey() : null;
        if (widget4 != null) {
            widget4.setSortOrder(this.accessRepository.getCardSortOrder());
        }
        // An empty AMENITIES dashboard shows one AMENITIES_EMPTY widget with no content instead of
        // nothing; other dashboard types publish an empty map.
        if (mapMutableMap.entrySet().isEmpty() && this.dashboardType == DashboardType.AMENITIES) {
            mapMutableMap.put(new Widget(WidgetType.AMENITIES_EMPTY, LayoutMode.VERTICAL_FULL, Integer.MIN_VALUE, 0, false, null, 56, null), CollectionsKt.emptyList());
        }
        // Sorting uses DashboardWidgetComparator on the entry pairs, and toMap keeps that order in
        // the published map. LiveData.setValue requires the main thread, so this method must run
        // there.
        getDashboard().setValue(MapsKt.toMap(CollectionsKt.sortedWith(MapsKt.toList(mapMutableMap), new DashboardWidgetComparator())));
        // Set after publishing, so an observer reacting to the end of loading can already read the
        // new map.
        this.loadingLiveData.setValue(Boolean.FALSE);
    }

    /**
     * Removes duplicates while keeping first-occurrence order, since putting an existing key into
     * a LinkedHashMap again leaves its position unchanged; ["A","B","A"] gives ["A","B"].
     */
    private final List<String> distinctValues(List<String> list) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (String str : list) {
            linkedHashMap.put(str, str);
        }
        return new ArrayList(linkedHashMap.values());
    }

    /**
     * Handles every loading change from any repository. TRUE and null are ignored; a FALSE
     * rebuilds only when no configured widget's repository is still loading and widgets is
     * non-empty. For example, with three repositories refreshing, the first two FALSE values find
     * one still loading and return, and the last one rebuilds once.
     */
    private static final void onLoadingChanged(DashboardViewModel2 this$0, Boolean it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (!Intrinsics.areEqual(it, Boolean.FALSE) || !this$0.hasNoLoadedWidgets()) {
            return;
        }
        // An empty list skips the rebuild here, because setDashboardWidgets has already rebuilt
        // directly when nothing was visible.
        List<Widget> list = this$0.widgets;
        if (list != null && !list.isEmpty()) {
            this$0.rebuildDashboard();
        }
    }

    /**
     * Every parameter must be non-null. Most repositories are kept only through
     * widgetRepositories; four are also stored in fields. fakeRepository backs the PENDING_USER
     * and NOT_SIGNED_USER placeholders.
     */
    public DashboardViewModel2(DashboardType dashboardType, SignedInUserRepository signedInUserRepository, AppStateRepository appStateRepository, HomeItemsViewModel accessRepository, ContentListRepository forumListRepository, ContentListRepository newsListRepository, ContentListRepository postListRepository, ContentListRepository marketListRepository, ContentListRepository offersListRepository, RestaurantListRepository restaurantListDashboardRepository, RestaurantListRepository lunchMenuListDashboardRepository, CompanyListRepository companyListRepository, ContentBlockDashboardRepository contentBlockDashboardRepository, SettingsRepository settingsRepository, EventListRepository eventListDashboardRepository, PollListRepository pollListDashboardRepository, ReservationEditFlag myReservationListRepository, ParkingUserReservationListRepository parkingUserReservationListRepository, ReservationProductListRepository reservationProductListDashboardRepository, MetricsRepository metricsRepository, OnboardingGuidesRepository onboardingGuidesRepository, GuidesRepository guidesRepository, PublicTransportRepository publicTransportRepository, WhatNowRepository whatNowDashboardRepository, ParkingSpotsLoader parkingDashboardRepository, AccessStatusViewModel accessMessageListRepository, GuestRepository myInvitationListRepository, DocumentsRepository documentsRepository, GalleryRepository galleryRepository, AboutRepository aboutRepository, ContactsRepository contactsRepository, PlacesRepository placesRepository, ParkingRepository parkingRepository, BookingAssetListRepository bookingAssetListRepository, BookingListViewModel2 bookingListRepository, EmptyDashboardRepository fakeRepository) {
        Intrinsics.checkNotNullParameter(dashboardType, "dashboardType");
        Intrinsics.checkNotNullParameter(signedInUserRepository, "signedInUserRepository");
        Intrinsics.checkNotNullParameter(appStateRepository, "appStateRepository");
        Intrinsics.checkNotNullParameter(accessRepository, "accessRepository");
        Intrinsics.checkNotNullParameter(forumListRepository, "forumListRepository");
        Intrinsics.checkNotNullParameter(newsListRepository, "newsListRepository");
        Intrinsics.checkNotNullParameter(postListRepository, "postListRepository");
        Intrinsics.checkNotNullParameter(marketListRepository, "marketListRepository");
        Intrinsics.checkNotNullParameter(offersListRepository, "offersListRepository");
        Intrinsics.checkNotNullParameter(restaurantListDashboardRepository, "restaurantListDashboardRepository");
        Intrinsics.checkNotNullParameter(lunchMenuListDashboardRepository, "lunchMenuListDashboardRepository");
        Intrinsics.checkNotNullParameter(companyListRepository, "companyListRepository");
        Intrinsics.checkNotNullParameter(contentBlockDashboardRepository, "contentBlockDashboardRepository");
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        Intrinsics.checkNotNullParameter(eventListDashboardRepository, "eventListDashboardRepository");
        Intrinsics.checkNotNullParameter(pollListDashboardRepository, "pollListDashboardRepository");
        Intrinsics.checkNotNullParameter(myReservationListRepository, "myReservationListRepository");
        Intrinsics.checkNotNullParameter(parkingUserReservationListRepository, "parkingUserReservationListRepository");
        Intrinsics.checkNotNullParameter(reservationProductListDashboardRepository, "reservationProductListDashboardRepository");
        Intrinsics.checkNotNullParameter(metricsRepository, "metricsRepository");
        Intrinsics.checkNotNullParameter(onboardingGuidesRepository, "onboardingGuidesRepository");
        Intrinsics.checkNotNullParameter(guidesRepository, "guidesRepository");
        Intrinsics.checkNotNullParameter(publicTransportRepository, "publicTransportRepository");
        Intrinsics.checkNotNullParameter(whatNowDashboardRepository, "whatNowDashboardRepository");
        Intrinsics.checkNotNullParameter(parkingDashboardRepository, "parkingDashboardRepository");
        Intrinsics.checkNotNullParameter(accessMessageListRepository, "accessMessageListRepository");
        Intrinsics.checkNotNullParameter(myInvitationListRepository, "myInvitationListRepository");
        Intrinsics.checkNotNullParameter(documentsRepository, "documentsRepository");
        Intrinsics.checkNotNullParameter(galleryRepository, "galleryRepository");
        Intrinsics.checkNotNullParameter(aboutRepository, "aboutRepository");
        Intrinsics.checkNotNullParameter(contactsRepository, "contactsRepository");
        Intrinsics.checkNotNullParameter(placesRepository, "placesRepository");
        Intrinsics.checkNotNullParameter(parkingRepository, "parkingRepository");
        Intrinsics.checkNotNullParameter(bookingAssetListRepository, "bookingAssetListRepository");
        Intrinsics.checkNotNullParameter(bookingListRepository, "bookingListRepository");
        Intrinsics.checkNotNullParameter(fakeRepository, "fakeRepository");
        this.dashboardType = dashboardType;
        this.signedInUserRepository = signedInUserRepository;
        this.appStateRepository = appStateRepository;
        this.accessRepository = accessRepository;
        this.contentBlockRepository = contentBlockDashboardRepository;
        this.dashboardLiveData = new MediatorLiveData<>();
        // Entries iterate in the order written. aboutRepository serves three types and
        // fakeRepository two; settingsRepository is absent, so its loading flag never triggers a
        // rebuild.
        this.widgetRepositories = MapsKt.mapOf(TuplesKt.to(WidgetType.ACCESS, accessRepository), TuplesKt.to(WidgetType.COMMUNITY, forumListRepository), TuplesKt.to(WidgetType.EVENTS, eventListDashboardRepository), TuplesKt.to(WidgetType.LUNCHMENU, lunchMenuListDashboardRepository), TuplesKt.to(WidgetType.POLLS, pollListDashboardRepository), TuplesKt.to(WidgetType.RESERVATIONS_ACTIVE, myReservationListRepository), TuplesKt.to(WidgetType.RESERVATION_PRODUCTS, reservationProductListDashboardRepository), TuplesKt.to(WidgetType.COMPANIES, companyListRepository), TuplesKt.to(WidgetType.METRICS, metricsRepository), TuplesKt.to(WidgetType.ONBOARDING, onboardingGuidesRepository), TuplesKt.to(WidgetType.TRANSPORTS, publicTransportRepository), TuplesKt.to(WidgetType.WHAT_NOW, whatNowDashboardRepository), TuplesKt.to(WidgetType.PARKING_COUNTS, parkingDashboardRepository), TuplesKt.to(WidgetType.PARKING_USER_RESERVATIONS, parkingUserReservationListRepository), TuplesKt.to(WidgetType.RESTAURANTS, restaurantListDashboardRepository), TuplesKt.to(WidgetType.ABOUT_DOCUMENTS, documentsRepository), TuplesKt.to(WidgetType.GALLERY, galleryRepository), TuplesKt.to(WidgetType.ABOUT_CONTACTS, contactsRepository), TuplesKt.to(WidgetType.NEIGHBORHOOD_RETAILERS, placesRepository), TuplesKt.to(WidgetType.INVITATIONS, myInvitationListRepository), TuplesKt.to(WidgetType.PROFILE, signedInUserRepository), TuplesKt.to(WidgetType.ABOUT_GUIDES, guidesRepository), TuplesKt.to(WidgetType.NEWS, newsListRepository), TuplesKt.to(WidgetType.FORUM, postListRepository), TuplesKt.to(WidgetType.MARKET, marketListRepository), TuplesKt.to(WidgetType.SPECIAL_OFFERS, offersListRepository), TuplesKt.to(WidgetType.ABOUT_BUILDINGS, aboutRepository), TuplesKt.to(WidgetType.ABOUT_APP, aboutRepository), TuplesKt.to(WidgetType.PENDING_USER, fakeRepository), TuplesKt.to(WidgetType.NOT_SIGNED_USER, fakeRepository), TuplesKt.to(WidgetType.AMENITIES_EMPTY, aboutRepository), TuplesKt.to(WidgetType.CONTENT_BLOCK, contentBlockDashboardRepository), TuplesKt.to(WidgetType.MESSAGE, accessMessageListRepository), TuplesKt.to(WidgetType.LICENSE_PLATE, parkingRepository), TuplesKt.to(WidgetType.BOOKING_ASSETS, bookingAssetListRepository), TuplesKt.to(WidgetType.BOOKINGS, bookingListRepository));
        this.settingsLiveData = settingsRepository.getLiveData();
        // Starts TRUE, so the screen reports loading until the first rebuild publishes.
        this.loadingLiveData = new MutableLiveData<>(Boolean.TRUE);
        // Created once; observeWidgets relies on this identity to remove the observer before
        // re-adding it.
        this.widgetsObserver = isLoading -> onLoadingChanged(this, isLoading);
    }

    /**
     * Holds the ordered widget-to-content map set by rebuildDashboard. Empty content lists appear
     * in it only for the keep-when-empty types and the amenities placeholder.
     */
    public MediatorLiveData<Map<Widget, List<WidgetContent>>> getDashboard() {
        return this.dashboardLiveData;
    }

    /**
     * Exposed as mutable, so callers can write it; this class itself writes only FALSE, after a
     * rebuild.
     */
    public final MutableLiveData<Boolean> getLoading() {
        return this.loadingLiveData;
    }

    /**
     * Attaches the shared observer to each repository's loading LiveData under the given owner.
     * LiveData delivers the current value once the owner is started, so a repository that has
     * already finished can trigger a rebuild immediately. Exceptions are printed, not rethrown.
     */
    public final void observeWidgets(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        try {
            // Repositories registered under several types are visited once per type; the
            // remove-then-observe pair makes the repeats harmless.
            Iterator<WidgetRepository> it = this.widgetRepositories.values().iterator();
            while (it.hasNext()) {
                // the one shared observer follows the latest screen (one LiveData refuses an
                // observer that another, still living, owner holds)
                androidx.lifecycle.LiveData<Boolean> loading = it.next().getLoading();
                loading.removeObserver(this.widgetsObserver);
                loading.observe(owner, this.widgetsObserver);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Removes every observer tied to the owner from each loading LiveData, not only
     * widgetsObserver, so other observers registered there under the same owner are removed too.
     */
    public final void removeObservers(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Iterator<WidgetRepository> it = this.widgetRepositories.values().iterator();
        while (it.hasNext()) {
            it.next().getLoading().removeObservers(owner);
        }
    }

    /**
     * Stores the configured widgets and starts their loading. The dashboard is rebuilt later by
     * onLoadingChanged, or right here when no widget is visible. The list must be mutable, since a
     * lunch-menu widget may be inserted, and the caller's own list is the one stored.
     */
    public final void setDashboardWidgets(List<Widget> dashboardWidgets) {
        Unit unit;
        Intrinsics.checkNotNullParameter(dashboardWidgets, "dashboardWidgets");
        // With the always-visible lunch-menu preference on and no LUNCHMENU widget configured, one
        // is inserted at index min(2, size): a one-widget list gets it at the end, a five-widget
        // list at index 2.
        if (this.appStateRepository.readBoolean(PreferenceKey.LUNCH_MENUS_ALWAYS_VISIBLE_ENABLED) && !dashboardWidgets.stream().anyMatch(widget -> widget.getType() == WidgetType.LUNCHMENU)) {
            dashboardWidgets.add(Math.min(2, dashboardWidgets.size()), new Widget(WidgetType.LUNCHMENU, LayoutMode.HORIZONTAL, 0, 0, false, null, 60, null));
        }
        // Stored before filtering, so later rebuilds and hasNoLoadedWidgets see the unfiltered
        // list, including any inserted lunch menu.
        this.widgets = dashboardWidgets;
        List<Widget> listFilterVisibleWidgets = filterVisibleWidgets(dashboardWidgets);
        if (listFilterVisibleWidgets != null) {
            Iterator<Widget> it = listFilterVisibleWidgets.iterator();
            while (it.hasNext()) {
                // Only visible widgets' repositories are refreshed; a repository shared by several
                // visible types is refreshed once per widget, and types without a repository are
                // skipped.
                WidgetRepository widgetRepository = this.widgetRepositories.get(it.next().getType());
                if (widgetRepository != null) {
                    widgetRepository.refresh();
                }
            }
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        // A null filter result means nothing here started a refresh, so the method rebuilds
        // directly; this still publishes a dashboard and sets loading to FALSE.
        if (unit == null) {
            rebuildDashboard();
        }
    }
}
