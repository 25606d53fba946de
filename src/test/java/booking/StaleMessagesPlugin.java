package booking;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import java.lang.reflect.Field;
import kotlin.coroutines.ContinuationInterceptor;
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
                // The check runs when the message is handled, not when it is posted, so it sees
                // the app as it is at delivery.
                if (RuntimeEnvironment.application != null || GlobalContext.INSTANCE.getOrNull() != null) runnable.run();
            });
        }
    };

    @Override
    public void onSetupApplicationState() {
        // Set on every application setup; LiveData.postValue goes through this delegate.
        ArchTaskExecutor.getInstance().setDelegate(LIVE_DATA_EXECUTOR);
        wakeComposeDispatcher();
    }

    /**
     * Compose's main-thread dispatcher (AndroidUiDispatcher.Main) lives as long as the JVM: when an
     * earlier test ended with its dispatch message queued, Robolectric emptied the looper and the
     * dispatcher went on waiting for that message (no effect, no recomposition ran any more). The
     * earlier tests' compositions end, as in a new process (their windows' work would run into this
     * test: a slide's animation, a card's refresh), and their work is dropped from the dispatcher,
     * all but the global snapshot loop that every composition shares; its next dispatch posts a
     * message again.
     */
    private static void wakeComposeDispatcher() {
        try {
            Class<?> type = AndroidUiDispatcher.class;
            // If no test has used the Main dispatcher yet, there is nothing to wake, and reading
            // it here would create it.
            if (!((kotlin.Lazy<?>) field(type, "Main$delegate").get(null)).isInitialized()) return;
            // Each running recomposer's info holds its Recomposer in this$0; cancelling it ends
            // that earlier composition.
            for (Object running : Recomposer.Companion.getRunningRecomposers().getValue()) {
                ((Recomposer) field(running.getClass(), "this$0").get(running)).cancel();
            }
            // Main is a coroutine context; its interceptor is the dispatcher instance that holds
            // the queues.
            Object main = AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
            ((java.util.Collection<?>) field(type, "toRunTrampolined").get(main)).removeIf(task -> !String.valueOf(task).contains("GlobalSnapshotManager"));
            ((java.util.List<?>) field(type, "toRunOnFrame").get(main)).clear();
            // With both flags cleared, the next dispatch posts a new message instead of waiting
            // for the lost one.
            field(type, "scheduledTrampolineDispatch").setBoolean(main, false);
            field(type, "scheduledFrameDispatch").setBoolean(main, false);
        } catch (ReflectiveOperationException e) {
            // A renamed field fails setup loudly rather than leaving the dispatcher stuck.
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
