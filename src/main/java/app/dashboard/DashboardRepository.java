/*
 * Loads the widget list for one dashboard type and adjusts it locally before returning it.
 * fetchData marks refreshing, asks DashboardApi for the dashboard by the type's key and parses it
 * with DashboardState.INITIAL.fromJson, falling back to an empty WidgetList.
 * applyTypeSpecificItems then removes or adds widgets by dashboard type, using
 * resolveAccessPlacement, the current settings and the approval state. Every added widget goes
 * through addItemIfAbsent, so a type already sent by the server is kept instead of duplicated.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import api.DashboardApi;

import network.ApiCallHelper;

import state.DashboardState;

import widget.Widget;
import entity.WidgetList;

import state.ApprovalState;
import entity.DashboardType;

import widget.WidgetType;

import layout.LayoutMode;

import repository.AppStateRepository;
import repository.SignedInUserRepository;

import app.settings.SettingsRepository;

import access2.HomeItemsViewModel;

import app.config.BuildingConfig;

import util.PermissionChecks;

import base.BaseStateRepository;

import kotlin.collections.CollectionsKt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.mitanix.baseapp.domain.entity.User;
import com.mitanix.component_settings.domain.entity.Settings;
import com.mitanix.feature_dashboard.data.json.response.GetDashboardResponseJson;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class DashboardRepository extends BaseStateRepository<WidgetList> {
  private final long cacheDuration;
  /**
   * Its available cards decide whether an access widget can be placed at all.
   */
  private final HomeItemsViewModel accessRepository;
  private final DashboardApi dashboardApi;
  private final DashboardType dashboardType;
  private final SignedInUserRepository signInUserRepository;
  private final AppStateRepository appStateRepository;
  private final SettingsRepository settingsRepository;

  public DashboardRepository(DashboardType dashboardType, DashboardApi dashboardApi, SignedInUserRepository signedInUserRepository, AppStateRepository appStateRepository, SettingsRepository settingsRepository,
      HomeItemsViewModel accessRepository) {
    super(DashboardState.INITIAL, WidgetList.class);
    Intrinsics.checkNotNullParameter(dashboardType, "dashboardType");
    Intrinsics.checkNotNullParameter(dashboardApi, "dashboardApi");
    Intrinsics.checkNotNullParameter(signedInUserRepository, "signInUserRepository");
    Intrinsics.checkNotNullParameter(appStateRepository, "appStateRepository");
    Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
    Intrinsics.checkNotNullParameter(accessRepository, "accessRepository");
    this.dashboardType = dashboardType;
    this.dashboardApi = dashboardApi;
    this.signInUserRepository = signedInUserRepository;
    this.appStateRepository = appStateRepository;
    this.settingsRepository = settingsRepository;
    this.accessRepository = accessRepository;
    // Cache lifetime comes from PermissionChecks.toDuration(5); getCacheDuration returns it
    // unchanged.
    this.cacheDuration = PermissionChecks.toDuration(5);
  }

  // Adds a hint widget for users that are not signed in or still awaiting verification
  private final void addAuthStateItem(WidgetList widgetList) {
    // When BuildingConfig.INSTANCE.isSlgFamily() is false, no hint widget is added.
    if (!BuildingConfig.INSTANCE.isSlgFamily()) {
      return;
    }
    // Not signed in takes priority; the waiting-for-verification check runs only for signed-in
    // users, and any other approval state adds nothing.
    if (!this.appStateRepository.getCurrentState().getApprovalState().isSignedIn()) {
      addItemIfAbsent(widgetList, new Widget(WidgetType.NOT_SIGNED_USER, LayoutMode.HORIZONTAL, Integer.MIN_VALUE, 0, false, null, 56, null));
    } else if (this.appStateRepository.getCurrentState().getApprovalState() == ApprovalState.MANUAL_VERIFICATION_WAITING) {
      addItemIfAbsent(widgetList, new Widget(WidgetType.PENDING_USER, LayoutMode.HORIZONTAL, Integer.MIN_VALUE, 0, false, null, 56, null));
    }
  }

  // Adds the widget unless one of the same type is already present
  private final void addItemIfAbsent(WidgetList widgetList, Widget widget) {
    // Searches for the first widget of the same type; on an empty list, or with no match, the loop
    // leaves existing as null.
    Iterator iterator = ((Iterable) widgetList.getWidgets()).iterator();
    Object existing;
    do {
      if (!iterator.hasNext()) {
        existing = null;
        break;
      }
      existing = iterator.next();
    }
    while (((Widget) existing).getType() != widget.getType());
    if (existing == null) {
      // Works on a mutable copy and sets it back, so the list held by widgetList is only read,
      // never changed in place.
      List list = CollectionsKt.toMutableList((Collection) widgetList.getWidgets());
      list.add(widget);
      widgetList.setWidgets(list);
    }
  }

  private final void applyTypeSpecificItems(WidgetList widgetList) {
    DashboardType dashboardType = this.dashboardType;
    WidgetType widgetType = null;
    Object match = null;
    // Only MAINBOARD, AMENITIES and PROFILE are adjusted; any other dashboard type keeps the list
    // as parsed.
    switch (dashboardType) {
      case MAINBOARD: {
        // The first ACCESS widget sent by the server is removed and put back only when placement
        // is IN_DASHBOARD; with ABOVE_DASHBOARD or NONE it is not restored.
        List list = CollectionsKt.toMutableList((Collection) widgetList.getWidgets());
        for (Object element : list) {
          Object current;
          Object candidate = current = element;
          if (((Widget) current).getType() == WidgetType.ACCESS) {
            match = candidate;
            break;
          }
        }
        Widget accessWidget = (Widget) match;
        if (accessWidget != null) {
          list.remove(accessWidget);
        }
        widgetList.setWidgets(list);
        if (resolveAccessPlacement() == DashboardPlacement.IN_DASHBOARD) {
          WidgetType accessType = WidgetType.ACCESS;
          LayoutMode accessLayout = LayoutMode.HORIZONTAL;
          addItemIfAbsent(widgetList, new Widget(accessType, accessLayout, Integer.MAX_VALUE, 0, false, null, 56, null));
        }
        WidgetType messageType = WidgetType.MESSAGE;
        LayoutMode messageLayout = LayoutMode.HORIZONTAL;
        // MESSAGE and then the sign-in hint follow, each skipped if the list already holds that
        // type.
        addItemIfAbsent(widgetList, new Widget(messageType, messageLayout, 1073741823, 0, false, null, 56, null));
        addAuthStateItem(widgetList);
        return;
      }
      case AMENITIES: {
        // The hint is added before the emptiness check, so an empty list that receives a hint
        // widget gets no AMENITIES_EMPTY widget.
        addAuthStateItem(widgetList);
        if (widgetList.getWidgets().isEmpty()) {
          WidgetType emptyType = WidgetType.AMENITIES_EMPTY;
          LayoutMode emptyLayout = LayoutMode.VERTICAL_FULL;
          addItemIfAbsent(widgetList, new Widget(emptyType, emptyLayout, Integer.MIN_VALUE, 0, false, null, 56, null));
        }
        // Added after the emptiness check, so BOOKING_ASSETS never suppresses the empty-state
        // widget.
        WidgetType bookingType = WidgetType.BOOKING_ASSETS;
        LayoutMode bookingLayout = LayoutMode.VERTICAL_FULL;
        addItemIfAbsent(widgetList, new Widget(bookingType, bookingLayout, 0, 0, false, null, 60, null));
        return;
      }
      case PROFILE: {
        List list = CollectionsKt.toMutableList((Collection) widgetList.getWidgets());
        Iterator iterator = ((Iterable) list).iterator();
        Object element;
        do {
          if (!iterator.hasNext()) {
            element = null;
            break;
          }
          element = iterator.next();
        }
        while (((Widget) element).getType() != WidgetType.ACCESS);
        Widget accessWidget = (Widget) element;
        if (accessWidget != null) {
          list.remove(accessWidget);
        }
        widgetList.setWidgets(list);
        // ACCESS is chosen for both ABOVE_DASHBOARD and IN_DASHBOARD; only with NONE can
        // LICENSE_PLATE apply, and only if settings are loaded and require a plate. If neither
        // holds, widgetType stays null and nothing is added here.
        if (resolveAccessPlacement() != DashboardPlacement.NONE) {
          widgetType = WidgetType.ACCESS;
          match = widgetType;
        } else {
          Settings settings = (Settings) this.settingsRepository.getLiveData().getValue();
          if (settings != null && settings.isLicensePlateRequired()) {
            widgetType = WidgetType.LICENSE_PLATE;
            match = widgetType;
          }
        }
        if (widgetType != null) {
          LayoutMode layout = LayoutMode.HORIZONTAL;
          addItemIfAbsent(widgetList, new Widget(widgetType, layout, Integer.MAX_VALUE, 0, false, null, 56, null));
        }
        // The remaining PROFILE widgets are added in this fixed order, each only when its type is
        // still missing.
        WidgetType messageType = WidgetType.MESSAGE;
        LayoutMode layout2 = LayoutMode.HORIZONTAL;
        addItemIfAbsent(widgetList, new Widget(messageType, layout2, 1073741823, 0, false, null, 56, null));
        WidgetType invitations = WidgetType.INVITATIONS;
        addItemIfAbsent(widgetList, new Widget(invitations, layout2, 536870911, 0, false, null, 56, null));
        WidgetType reservationsActive = WidgetType.RESERVATIONS_ACTIVE;
        addItemIfAbsent(widgetList, new Widget(reservationsActive, layout2, 429496729, 0, false, null, 56, null));
        WidgetType bookings = WidgetType.BOOKINGS;
        addItemIfAbsent(widgetList, new Widget(bookings, layout2, 0, 0, false, null, 60, null));
        WidgetType parkingUserReservations = WidgetType.PARKING_USER_RESERVATIONS;
        addItemIfAbsent(widgetList, new Widget(parkingUserReservations, layout2, 357913941, 0, false, null, 56, null));
        return;
      }
      default:
        break;
    }
  }

  @Override
  public long getCacheDuration() {
    return this.cacheDuration;
  }

  /** True while the dashboard is being fetched (a refresh's fetch on the repository thread). */
  public final androidx.lifecycle.LiveData<Boolean> isRefreshing() {
    return this.refreshing;
  }

  private final androidx.lifecycle.MutableLiveData<Boolean> refreshing = new androidx.lifecycle.MutableLiveData<>(false);

  @Override
  public WidgetList fetchData() {
    // Set true before the request; the finally block resets it even when fetchWidgets throws.
    // postValue hands the change to the main thread, so observers may see it after this method has
    // returned.
    this.refreshing.postValue(true);
    try {
      return fetchWidgets();
    } finally {
      this.refreshing.postValue(false);
    }
  }

  private WidgetList fetchWidgets() {
    // Starts with an empty WidgetList so a usable list comes back when the callback never runs or
    // the dashboard cannot be parsed.
    ObjectRef result = new ObjectRef();
    result.element = new WidgetList();

    class DashboardResponseCallback extends Lambda implements Function1 {
      DashboardResponseCallback() {
        super(1);
      }

      public final void onResponse(GetDashboardResponseJson response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // A null parse result keeps the empty default instead of clearing result.
        WidgetList widgets = DashboardState.INITIAL.fromJson(response.getDashboard());
        if (widgets != null) {
          result.element = widgets;
        }
      }

      @Override
      public Object invoke(Object o) {
        onResponse((GetDashboardResponseJson) o);
        return Unit.INSTANCE;
      }
    }

    // applyTypeSpecificItems runs on whatever result holds after execute, so local widgets are
    // added even to the empty fallback list.
    ApiCallHelper.execute(this.dashboardApi.getDashboard(this.dashboardType.getKey()), new DashboardResponseCallback());
    WidgetList widgets = (WidgetList) result.element;
    applyTypeSpecificItems(widgets);
    return widgets;
  }

  /**
   * IN_DASHBOARD puts the access widget into the main board list, ABOVE_DASHBOARD keeps it out of
   * that list but still shows it on the profile, and NONE leaves it out of both.
   */
  public enum DashboardPlacement {
    ABOVE_DASHBOARD,
    IN_DASHBOARD,
    NONE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  }

  /**
   * Needs access enabled in loaded settings, a loaded user whose isVerified is true, and an
   * available-cards list that is null or non-empty; SlgFamily builds then get IN_DASHBOARD, others
   * ABOVE_DASHBOARD. For example, a verified user with an empty cards list gets NONE, while cards
   * not yet loaded (null) still yield a placement.
   */
  public final DashboardPlacement resolveAccessPlacement() {
    Settings settings = (Settings) this.settingsRepository.getLiveData().getValue();
    if (settings != null && settings.getAccessEnabled()) {
      User user = (User) this.signInUserRepository.getLiveData().getValue();
      // Comparing with true treats a null isVerified as not verified.
      if (user != null && Intrinsics.areEqual(user.isVerified(), true)) {
        List list = (List) this.accessRepository.getAvailableCards().getValue();
        if (list == null || !list.isEmpty()) {
          return BuildingConfig.INSTANCE.isSlgFamily() ? DashboardPlacement.IN_DASHBOARD : DashboardPlacement.ABOVE_DASHBOARD;
        }
      }
    }
    return DashboardPlacement.NONE;
  }

  public final DashboardType getDashboardType() {
    return this.dashboardType;
  }
}
