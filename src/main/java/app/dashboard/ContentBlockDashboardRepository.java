/*
 * Holds all content blocks of one dashboard type and also serves as a WidgetRepository. fetchData
 * loads the full block list and relies on DashboardTypeFilter, which reads dashboardType through
 * the static getter, to keep matching blocks and convert them.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import api.DashboardApi;

import network.ApiCallHelper;

import state.ContentBlockState;

import entity.ContentBlock;

import com.mitanix.feature_dashboard.data.json.entity.ContentBlockJson;

import entity.DashboardType;

import base.BaseListRepository;

import java.util.List;

public final class ContentBlockDashboardRepository extends BaseListRepository implements widgetdata.WidgetRepository {
  private final DashboardApi dashboardApi;
  private final DashboardType dashboardType;

  public ContentBlockDashboardRepository(DashboardType dashboardType, DashboardApi dashboardApi) {
    super(ContentBlockState.INITIAL, ContentBlockJson.class);
    Intrinsics.checkNotNullParameter(dashboardType, "dashboardType");
    Intrinsics.checkNotNullParameter(dashboardApi, "dashboardApi");
    this.dashboardType = dashboardType;
    this.dashboardApi = dashboardApi;
  }

  /**
   * Static getter used by DashboardTypeFilter, which cannot read the private field.
   */
  public static final DashboardType getDashboardType(ContentBlockDashboardRepository repository) {
    return repository.dashboardType;
  }

  // Loads all content blocks and keeps the ones belonging to this dashboard type
  @Override
  public List<ContentBlock> fetchData() {
    ObjectRef result = new ObjectRef();
    // Returns the list DashboardTypeFilter stored; if the callback never runs, result.element is
    // still null.
    ApiCallHelper.execute(DashboardApi.DefaultImpls.getContentBlocks$default(this.dashboardApi, null, false, 3, null), new DashboardTypeFilter(result, this));
    return (List<ContentBlock>) result.element;
  }

  public List<ContentBlock> getDefaultItems() {
    return null;
  }
}
