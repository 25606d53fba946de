/*
 * A feature switch that returns true unconditionally.
 */
package app.card;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
