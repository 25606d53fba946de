/*
 * Provides one content block by id in two independent ways: fetchData asks DashboardApi for that
 * block and converts it through SingleContentBlockCallback, while getItem searches the list
 * already held by the injected ContentBlockDashboardRepository. getItem never makes a request, and
 * fetchData never updates the lookup that getItem returns.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import api.DashboardApi;

import network.ApiCallHelper;

import state.ContentBlockState;

import entity.ContentBlock;

import kotlin.LazyKt;
import kotlin.Lazy;

import base.BaseFetchRepository;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ContentBlockByIdRepository extends BaseFetchRepository {
  private final ContentBlockDashboardRepository contentBlockDashboardRepository;
  private final long contentBlockId;
  private final DashboardApi dashboardApi;
  /**
   * Computed by Kotlin's lazy on the first getItem call and then cached, a null result included,
   * so a block that reaches the dashboard list later is not picked up.
   */
  private final Lazy selectedBlock;

  public ContentBlockByIdRepository(long contentBlockId, DashboardApi dashboardApi, ContentBlockDashboardRepository contentBlockDashboardRepository) {
    super(ContentBlockState.INITIAL);
    Intrinsics.checkNotNullParameter(dashboardApi, "dashboardApi");
    Intrinsics.checkNotNullParameter(contentBlockDashboardRepository, "contentBlockDashboardRepository");
    this.contentBlockId = contentBlockId;
    this.dashboardApi = dashboardApi;
    this.contentBlockDashboardRepository = contentBlockDashboardRepository;
    // Looks up the block among the items already loaded for the dashboard
    final class ContentBlockFinder extends Lambda<ContentBlock> implements Function0<ContentBlock> {
      ContentBlockFinder() {
        super(0);
      }

      @Override
      public final ContentBlock invoke() {
        // Reads the dashboard repository's current LiveData value; a null value means that list is
        // not loaded, and the lookup then yields null.
        List list = (List) ContentBlockByIdRepository.getContentBlockDashboardRepository(ContentBlockByIdRepository.this).getLiveData().getValue();
        ContentBlock block = null;
        Object match = null;
        if (list != null) {
          Iterable iterable = (Iterable) list;
          ContentBlockByIdRepository repository = ContentBlockByIdRepository.this;
          for (Object element : iterable) {
            Object current;
            Object candidate = current = element;
            // Takes the first block whose id equals contentBlockId; with no match, match stays
            // null and null is returned.
            if (((ContentBlock) current).getId() == ContentBlockByIdRepository.getContentBlockId(repository)) {
              match = candidate;
              break;
            }
          }
          block = (ContentBlock) match;
          match = block;
          return block;
        }
        return block;
      }
    }
    this.selectedBlock = LazyKt.lazy(new ContentBlockFinder());
  }

  /**
   * Static accessors let the nested finder reach the private fields.
   */
  public static final ContentBlockDashboardRepository getContentBlockDashboardRepository(ContentBlockByIdRepository repository) {
    return repository.contentBlockDashboardRepository;
  }

  public static final long getContentBlockId(ContentBlockByIdRepository repository) {
    return repository.contentBlockId;
  }

  @Override
  public ContentBlock fetchData() {
    ObjectRef result = new ObjectRef();
    // The callback stores the converted block in result; if it never runs, or the response holds
    // no block, result.element stays null and null is returned.
    ApiCallHelper.execute(this.dashboardApi.getContentBlock(this.contentBlockId), new SingleContentBlockCallback(result, this));
    return (ContentBlock) result.element;
  }

  /**
   * Returns the cached lookup from the dashboard list, not the result of fetchData.
   */
  public ContentBlock getItem() {
    return (ContentBlock) this.selectedBlock.getValue();
  }
}
