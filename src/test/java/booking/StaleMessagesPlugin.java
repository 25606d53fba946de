package booking;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import org.koin.core.context.GlobalContext;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Drops the LiveData values that an earlier test's loads post to the main thread after that test
 * ended, while the next test's app is set up: Robolectric runs the main looper then, before the
 * manifest's App starts Koin (and at first before there is an activity thread), and the earlier
 * test's activities, never destroyed, still observe them. A value that comes while no app is
 * there to take it (none created yet, no Koin started) is dropped, as a new process starts
 * without it.
 */
public final class StaleMessagesPlugin implements TestEnvironmentLifecyclePlugin {
    private static final DefaultTaskExecutor LIVE_DATA_EXECUTOR = new DefaultTaskExecutor() {
        @Override
        public void postToMainThread(Runnable runnable) {
            super.postToMainThread(() -> {
                if (RuntimeEnvironment.application != null || GlobalContext.INSTANCE.getOrNull() != null) runnable.run();
            });
        }
    };

    @Override
    public void onSetupApplicationState() {
        ArchTaskExecutor.getInstance().setDelegate(LIVE_DATA_EXECUTOR);
    }
}
