/*
 * Shared-element transition helpers. Two setters name a view after its resource entry name, one
 * adding a label and index. buildTransitionExtras collects the named descendants of a clicked view
 * into FragmentNavigator.Extras for navigation.
 */
package app.ui.builders;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.navigation.fragment.FragmentNavigator;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class ViewTracker {
  public static final FragmentNavigator.Extras buildTransitionExtras(final List<Integer> list, View view) {
    Intrinsics.checkNotNullParameter(list, "<this>");
    Intrinsics.checkNotNullParameter(view, "onClickView");
    FragmentNavigator.Extras.Builder builder = new FragmentNavigator.Extras.Builder();
    for (final Number number : list) {
      // Searches the view and its descendants; ids not found are skipped.
      View viewFindViewById = view.findViewById(number.intValue());
      if (viewFindViewById != null) {
        Intrinsics.checkNotNull(viewFindViewById);
        String strI = ViewCompat.getTransitionName(viewFindViewById);
        // A view without a transition name is skipped.
        if (strI == null) {
          continue;
        }
        Intrinsics.checkNotNull(strI);
        builder.addSharedElement(viewFindViewById, strI);
      }
    }
    // An empty list, or no named matches, gives Extras with no shared elements.
    return builder.build();
  }

  public static final void setViewNameFromResource(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    // getResourceEntryName throws Resources.NotFoundException for a view without a resource id; an
    // id whose entry is avatar gives the name avatar.
    ViewCompat.setTransitionName(view, view.getContext().getResources().getResourceEntryName(view.getId()));
  }

  public static final void setViewNameWithSuffix(View view, String uniqueName, int index) {
    Intrinsics.checkNotNullParameter(view, "view");
    // Entry avatar, name users and index 3 give avatar_users_3, unique per row within one list.
    ViewCompat.setTransitionName(view, view.getContext().getResources().getResourceEntryName(view.getId()) + "_" + uniqueName + "_" + index);
  }
}
