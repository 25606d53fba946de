/*
 * Holds the content blocks of one dashboard type and one category. fetchData loads the full block
 * list from DashboardApi and relies on CategoryFilter to narrow and convert it. The static getters
 * give that filter the category and dashboard type.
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

public final class ContentBlockCategoryRepository extends BaseListRepository {
  /**
   * Trimmed before comparison, as is each block's category, so surrounding spaces on either side
   * do not matter.
   */
  private final String category;
  private final DashboardApi dashboardApi;
  private final DashboardType dashboardType;

  public ContentBlockCategoryRepository(String category, DashboardType dashboardType, DashboardApi dashboardApi) {
    super(ContentBlockState.INITIAL, ContentBlockJson.class);
    Intrinsics.checkNotNullParameter(category, "category");
    Intrinsics.checkNotNullParameter(dashboardType, "dashboardType");
    Intrinsics.checkNotNullParameter(dashboardApi, "dashboardApi");
    this.category = category;
    this.dashboardType = dashboardType;
    this.dashboardApi = dashboardApi;
  }

  public static final String getCategory(ContentBlockCategoryRepository repository) {
    return repository.category;
  }

  public static final DashboardType getDashboardType(ContentBlockCategoryRepository repository) {
    return repository.dashboardType;
  }

  // Loads all content blocks and keeps the ones of this dashboard type and category
  @Override
  public List<ContentBlock> fetchData() {
    ObjectRef result = new ObjectRef();
    // CategoryFilter writes the filtered entities into result; null comes back only if the
    // callback never runs, since a response without blocks yields an empty list.
    ApiCallHelper.execute(DashboardApi.DefaultImpls.getContentBlocks$default(this.dashboardApi, null, false, 3, null), new CategoryFilter(result, this));
    return (List<ContentBlock>) result.element;
  }

  public List<ContentBlock> getDefaultItems() {
    return null;
  }
}
