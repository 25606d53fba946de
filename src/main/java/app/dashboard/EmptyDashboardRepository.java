/*
 * A view model whose load always returns a one-element list holding an empty string.
 */
package app.dashboard;

import base.BaseViewModel;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class EmptyDashboardRepository extends BaseViewModel<String, List<String>> {
  public EmptyDashboardRepository() {
    super(null);
  }

  @Override
  public List<String> load() {
    return CollectionsKt.listOf("");
  }
}
