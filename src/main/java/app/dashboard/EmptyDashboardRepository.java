package app.dashboard;

import base.BaseViewModel;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Returns a list of exactly one empty string.
 */
public final class EmptyDashboardRepository extends BaseViewModel<List<String>> {
  public EmptyDashboardRepository() {
    super(null, 1, null);
  }

  @Override
  public List<String> fetchItems() {
    return CollectionsKt.listOf("");
  }
}
