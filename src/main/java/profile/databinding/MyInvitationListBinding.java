/*
 * Exposes the invitation-list layout's scroll view, coordinator root, list and refresh layout as
 * final fields, plus a slot for the view model; MyInvitationListBindingImpl passes in the views it
 * mapped and holds the binding logic.
 */
package profile.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mitanix.feature_profile.ui.viewmodel.MyInvitationListViewModel;

public abstract class MyInvitationListBinding extends ViewDataBinding {
  public final NestedScrollView scrollView;

  public final CoordinatorLayout coordinatorLayout;

  public final RecyclerView invitationList;

  public final SwipeRefreshLayout refreshLayout;

  /**
   * Written by setViewModel in MyInvitationListBindingImpl and read when the invite button is
   * clicked.
   */
  protected MyInvitationListViewModel viewModel;

  protected MyInvitationListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView scrollView, CoordinatorLayout coordinatorLayout,
      RecyclerView invitationList, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.coordinatorLayout = coordinatorLayout;
    this.invitationList = invitationList;
    this.refreshLayout = refreshLayout;
  }
}
