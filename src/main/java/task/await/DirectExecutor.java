package task.await;

import java.util.concurrent.Executor;

/**
 * Runs each command at once on the calling thread, so a task's completion listener resumes the
 * awaiting coroutine from the thread that completes the task.
 */
final class DirectExecutor implements Executor {
    static final DirectExecutor INSTANCE = new DirectExecutor();

    private DirectExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        // No thread switch or queue, so a command that throws propagates to the caller of execute.
        command.run();
    }
}
