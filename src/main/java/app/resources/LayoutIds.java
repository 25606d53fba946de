package app.resources;

import com.mitanix.swp.R;

/**
 * Holds a single layout identifier, used as a plain int constant. Compiled callers keep the old
 * value until they are rebuilt.
 */
public abstract class LayoutIds {
  public static final int layoutId = 2131296259;

  // Names the callers use, on resources of their own (the numbered placeholders above keep their ids).
  public static final int accessStatusActions = R.layout.access_status_actions;
  public static final int accessStatusLoading = R.layout.access_status_loading;
  public static final int plasticCard = R.layout.plastic_card;
}
