/*
 * Holds final references to the profile screen's header, toolbar, card and paging views, plus the
 * slot for its view model. MyProfileBindingImpl builds it from its mapped views and uses the view
 * model to size the avatar card's corners.
 */
package profile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.mitanix.baseapp.ui.view.view.SwpDiagonalLayout;
import com.mitanix.feature_profile.ui.viewmodel.MyProfileViewModel;

public abstract class MyProfileBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final MaterialCardView avatarCard;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final ConstraintLayout contentLayout;

  public final SwpDiagonalLayout diagonalLayout;

  public final ImageView headerImage;

  public final ImageView backImage;

  public final CoordinatorLayout coordinatorLayout;

  public final MaterialCardView infoCard;

  public final FrameLayout fragmentContainer;

  public final Toolbar toolbar;

  public final TextView titleText;

  public final ViewPager2 viewPager;

  /**
   * Written by setViewModel in MyProfileBindingImpl, which reads isExpanded from it on each
   * rebind.
   */
  protected MyProfileViewModel viewModel;

  /**
   * MyProfileBindingImpl passes 0 for _localFieldCount because it observes no LiveData; titleText
   * receives the view registered under the profileTitleText id.
   */
  protected MyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, MaterialCardView avatarCard, CollapsingToolbarLayout collapsingToolbar,
      ConstraintLayout contentLayout, SwpDiagonalLayout diagonalLayout, ImageView headerImage,
      ImageView backImage, CoordinatorLayout coordinatorLayout, MaterialCardView infoCard,
      FrameLayout fragmentContainer, Toolbar toolbar, TextView titleText, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.avatarCard = avatarCard;
    this.collapsingToolbar = collapsingToolbar;
    this.contentLayout = contentLayout;
    this.diagonalLayout = diagonalLayout;
    this.headerImage = headerImage;
    this.backImage = backImage;
    this.coordinatorLayout = coordinatorLayout;
    this.infoCard = infoCard;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }
}
