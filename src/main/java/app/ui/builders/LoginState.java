/*
 * Six state constants. $ENTRIES holds a Kotlin EnumEntries view over values() in declaration
 * order.
 */
package app.ui.builders;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoginState {
  NEED_LOGIN,
  VERIFY_WAITING,
  NEED_VERIFY,
  IS_OFFLINE,
  NO_PERMISSION,
  HIDDEN_OFFLINE_SCREEN;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
