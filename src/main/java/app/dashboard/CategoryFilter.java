/*
 * Receives the content block list response for a ContentBlockCategoryRepository and fills the
 * shared ObjectRef that its fetchData reads right after ApiCallHelper.execute. Blocks are kept
 * only when their dashboard key matches the repository's dashboard type and their trimmed category
 * matches the repository's trimmed category, then converted with the repository's toEntity.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import entity.ContentBlock;

import kotlin.text.StringsKt;

import com.mitanix.feature_dashboard.data.json.entity.ContentBlockJson;
import com.mitanix.feature_dashboard.data.json.response.GetContentBlockListResponseJson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import base.BaseListRepository;

import kotlin.collections.CollectionsKt;

final class CategoryFilter extends Lambda implements Function1 {
  /**
   * Holder shared with fetchData; onResponse replaces its element with the finished list.
   */
  final ObjectRef result;
  final ContentBlockCategoryRepository repository;

  CategoryFilter(ObjectRef result, ContentBlockCategoryRepository repository) {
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
      ContentBlockCategoryRepository repository = this.repository;
      ArrayList list = new ArrayList();
      for (Object element : iterable) {
        Object current;
        Object candidate = current = element;
        // First pass keeps blocks of this repository's dashboard type; areEqual compares
        // null-safely, so a block without a dashboard value matches only a null key.
        if (Intrinsics.areEqual(((ContentBlockJson) current).getDashboard(), ContentBlockCategoryRepository.getDashboardType(repository).getKey())) {
          list.add(candidate);
        }
      }
      ArrayList list1 = new ArrayList();
      Iterator iterator = list.iterator();
      while (iterator.hasNext()) {
        Object current;
        Object candidate = current = iterator.next();
        // A null category is compared as null and never matches, because the repository's category
        // is checked non-null at construction; a block category of " Events " does match a
        // repository category of "Events".
        String category = ((ContentBlockJson) current).getCategory();
        // Categories are compared without surrounding whitespace
        if (Intrinsics.areEqual(category != null ? StringsKt.trim(category).toString() : null, StringsKt.trim(ContentBlockCategoryRepository.getCategory(repository)).toString())) {
          list1.add(candidate);
        }
      }
      BaseListRepository viewModel = this.repository;
      collection = new ArrayList();
      Iterator iterator1 = list1.iterator();
      while (iterator1.hasNext()) {
        // Blocks that toEntity turns into null are dropped, so the stored list holds no nulls.
        ContentBlock block = (ContentBlock) viewModel.toEntity((ContentBlockJson) iterator1.next());
        if (block != null) {
          collection.add(block);
        }
      }
    } else {
      // A response without content_blocks stores an empty list, so fetchData then returns an empty
      // list rather than null.
      collection = CollectionsKt.emptyList();
    }
    resultRef.element = collection;
  }

  @Override
  public Object invoke(Object o) {
    // Entry point of the callback handed to ApiCallHelper.execute; casts the argument and returns
    // Unit as the Kotlin function type requires.
    onResponse((GetContentBlockListResponseJson) o);
    return Unit.INSTANCE;
  }
}
