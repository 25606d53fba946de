package booking;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Drops what an earlier test's background work posted to the main looper after that test ended,
 * before the next test's application (the manifest's App) is created: Robolectric runs the main
 * looper while it sets up, when that test's Koin is stopped and the next one's not yet started.
 * A new process starts with an empty main looper, so the next test starts so too.
 */
public final class StaleMessagesPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowPausedLooper.resetLoopers();
    }
}
