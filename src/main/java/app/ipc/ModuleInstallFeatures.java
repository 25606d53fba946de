/*
 * Declares the moduleinstall feature at version 7 and a one-element array holding it.
 */
package app.ipc;

import com.google.android.gms.common.Feature;

public abstract class ModuleInstallFeatures {
  public static final Feature MODULE_INSTALL_FEATURE = new Feature("moduleinstall", 7L);
  public static final Feature[] FEATURES = {MODULE_INSTALL_FEATURE};
}
