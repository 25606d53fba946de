/*
 * Receives the content block list response for a ContentBlockDashboardRepository and keeps the
 * blocks whose dashboard key matches the repository's dashboard type key. It converts them with
 * the repository's toEntity and stores the list in the ObjectRef that fetchData reads after
 * ApiCallHelper.execute.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.mitanix.feature_dashboard.data.json.entity.ContentBlockJson;
import com.mitanix.feature_dashboard.data.json.response.GetContentBlockListResponseJson;

import entity.ContentBlock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import base.BaseListRepository;

import kotlin.collections.CollectionsKt;

final class DashboardTypeFilter extends Lambda implements Function1 {
  /**
   * Shared with fetchData; onResponse replaces its element with the new list.
   */
  final ObjectRef result;
  final ContentBlockDashboardRepository repository;

  DashboardTypeFilter(ObjectRef result, ContentBlockDashboardRepository repository) {
    super(1);
    this.result = result;
    this.repository = repository;
  }

  public final void onResponse(GetContentBlockListResponseJson response) {
    Intrinsics.checkNotNullParameter(response, "response");
    ObjectRef resultRef = this.result;
    List<ContentBlockJson> content_blocks = response.getContent_blocks();
    Collection collection;
    if (content_blocks != null) {
      Iterable<ContentBlockJson> iterable = (Iterable) content_blocks;
      ContentBlockDashboardRepository repository = this.repository;
      ArrayList list = new ArrayList();
      for (Object element : iterable) {
        Object current;
        Object candidate = current = element;
        // areEqual compares null-safely, so a block without a dashboard value is kept only if the
        // type key is null too.
        if (Intrinsics.areEqual(((ContentBlockJson) current).getDashboard(), ContentBlockDashboardRepository.getDashboardType(repository).getKey())) {
          list.add(candidate);
        }
      }
      BaseListRepository viewModel = this.repository;
      collection = new ArrayList();
      Iterator iterator = list.iterator();
      while (iterator.hasNext()) {
        // Blocks for which toEntity returns null are left out, so the stored list holds no nulls.
        ContentBlock block = (ContentBlock) viewModel.toEntity((ContentBlockJson) iterator.next());
        if (block != null) {
          collection.add(block);
        }
      }
    } else {
      // A missing content_blocks field gives an empty list, never null.
      collection = CollectionsKt.emptyList();
    }
    resultRef.element = collection;
  }

  @Override
  public Object invoke(Object o) {
    // Entry point of the callback handed to ApiCallHelper.execute; returns Unit as the Kotlin
    // function type requires.
    onResponse((GetContentBlockListResponseJson) o);
    return Unit.INSTANCE;
  }
}
