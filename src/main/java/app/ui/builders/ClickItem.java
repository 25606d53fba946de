/*
 * Immutable entry holding a title, a resource id and an OptionsDialog click listener.
 */
package app.ui.builders;

import checks.Intrinsics;

import options.OptionsDialog;

public final class ClickItem {
  private final OptionsDialog.OnClickListener clickListener;
  private final int resId;
  private final String title;

  public ClickItem(String title, int resId, OptionsDialog.OnClickListener onClickListener) {
    // Title and listener pass through checkNotNullParameter before being stored; resId is not
    // checked.
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
    this.title = title;
    this.resId = resId;
    this.clickListener = onClickListener;
  }

  public final int getResId() {
    return this.resId;
  }

  public final OptionsDialog.OnClickListener getClickListener() {
    return this.clickListener;
  }

  public final String getTitle() {
    return this.title;
  }
}
