/*
 * Binds the invitation-list screen, whose only expression is the invite button's click handler. No
 * LiveData is observed, so onFieldChange has no cases and the view model bit just records the
 * change. A full rebind attaches the listener, which calls onInviteClicked on whatever view model
 * is set at click time.
 */
package profile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import callback.OnClickCallback;

import com.mitanix.feature_profile.ui.viewmodel.MyInvitationListViewModel;

import profile.BR;
import profile.ViewIds;

public class MyInvitationListBindingImpl extends MyInvitationListBinding implements OnClickCallback.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids for slots 2 to 4; slots 0 and 1, the root and the invite button, are found by layout tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.refreshLayout, 2);
    sViewsWithIds.put(ViewIds.invitationList, 3);
    sViewsWithIds.put(ViewIds.scrollView, 4);
  }

  /**
   * Invite button in slot 1, kept private because the abstract class has no field for it.
   */
  private final com.google.android.material.button.MaterialButton mboundView1;

  private final android.view.View.OnClickListener mCallback118;

  // 0x1: viewModel, 0x2: full rebind
  private long mDirtyFlags = -1L;

  public MyInvitationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private MyInvitationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observable fields, matching the empty onFieldChange.
    super(bindingComponent, root, 0
        , (androidx.core.widget.NestedScrollView) bindings[4]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
        );
    this.coordinatorLayout.setTag(null);
    this.mboundView1 = (com.google.android.material.button.MaterialButton) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // listeners
    mCallback118 = new OnClickCallback(this, 1);
    // Sets 0x2 so the first pass attaches the click listener.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2L;
    }
    requestRebind();
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always returns false, since nothing here is registered with updateLiveDataRegistration.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((MyInvitationListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(MyInvitationListViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 is not tested in executeBindings, so a new view model triggers a pass that changes
      // no view; the listener already resolves the view model on click.
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    com.mitanix.feature_profile.ui.viewmodel.MyInvitationListViewModel viewModel = this.viewModel;
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    // With no view model set, the click is ignored.
    if (viewModelJavaLangObjectNull) {
      viewModel.onInviteClicked();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Only the full-rebind bit attaches the listener, so it is set after construction or after
    // invalidateAll.
    if ((dirtyFlags & 0x2L) != 0) {
      this.mboundView1.setOnClickListener(mCallback118);
    }
  }
}
