/*
 * Binds the profile screen's one expression, the avatar card's corner radius, chosen from two
 * dimension resources by the view model's isExpanded. That value is read once per pass and not
 * observed, so a change shows only after setViewModel or invalidateAll requests a rebind. Both of
 * those set a bit inside mask 0x3, the only condition executeBindings tests.
 */
package profile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mitanix.feature_profile.ui.viewmodel.MyProfileViewModel;

import profile.BR;
import profile.Dimens;
import profile.ViewIds;

public class MyProfileBindingImpl extends MyProfileBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids for slots 2 to 12; slots 0, the coordinator root, and 1, the avatar card, are located by
   * layout tag and have their tags cleared in the constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.appBar, 2);
    sViewsWithIds.put(ViewIds.collapsingToolbar, 3);
    sViewsWithIds.put(ViewIds.contentLayout, 4);
    sViewsWithIds.put(ViewIds.backImage, 5);
    sViewsWithIds.put(ViewIds.headerImage, 6);
    sViewsWithIds.put(ViewIds.profileTitleText, 7);
    sViewsWithIds.put(ViewIds.toolbar, 8);
    sViewsWithIds.put(ViewIds.fragmentContainer, 9);
    sViewsWithIds.put(ViewIds.infoCard, 10);
    sViewsWithIds.put(ViewIds.viewPager, 11);
    sViewsWithIds.put(ViewIds.diagonalLayout, 12);
  }

  // 0x1: viewModel, 0x2: full rebind
  private long mDirtyFlags = -1L;

  public MyProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 13 slots, indices 0 to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private MyProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        , (com.google.android.material.card.MaterialCardView) bindings[1]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (com.mitanix.baseapp.ui.view.view.SwpDiagonalLayout) bindings[12]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (com.google.android.material.card.MaterialCardView) bindings[10]
        , (android.widget.FrameLayout) bindings[9]
        , (androidx.appcompat.widget.Toolbar) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (androidx.viewpager2.widget.ViewPager2) bindings[11]
        );
    this.avatarCard.setTag(null);
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    // Sets 0x2 so the first pass applies a radius even before a view model is set.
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


  /**
   * Always returns false: isExpanded is a plain getter call, not a registered LiveData, so no
   * field change reaches this binding.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((MyProfileViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(MyProfileViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x1 lies inside the 0x3 mask, so the rebind re-reads isExpanded on the new view model.
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelKExpand = false;
    float avatarCardRadius = 0.0f;
    com.mitanix.feature_profile.ui.viewmodel.MyProfileViewModel viewModel = this.viewModel;

    if ((dirtyFlags & 0x3L) != 0) {

        // With no view model, viewModelKExpand stays false and the cardRadius dimension is used.
        if (viewModel != null) {
            viewModelKExpand = viewModel.isExpanded();
        }
      if ((dirtyFlags & 0x3L) != 0) {
        if(viewModelKExpand) {
                dirtyFlags |= 0x8L;
        }
        else {
                dirtyFlags |= 0x4L;
        }
      }

        // corner radius depends on whether the profile is expanded
        avatarCardRadius = viewModelKExpand ? avatarCard.getResources().getDimension(Dimens.expandedCardRadius) : avatarCard.getResources().getDimension(Dimens.cardRadius);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // getDimension returns pixels, the unit setRadius takes.
        this.avatarCard.setRadius(avatarCardRadius);
    }
  }
}
