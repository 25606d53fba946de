package app.card;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Installs the AndroidKeyStore stand-in in every Robolectric test before its application (the
 * manifest's App) is created, so the app's keystore-backed stores open as on a device.
 */
public final class KeyStoreStandInPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // This has to run here because a test's @Before runs only after the application has been
        // created.
        KeyStoreStandIn.install();
    }
}
