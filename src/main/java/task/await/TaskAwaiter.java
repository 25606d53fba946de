/*
 * Suspends a Kotlin coroutine until a gms Task finishes, using the coroutine calling convention
 * from Java. A finished task is answered at once: its exception is rethrown, a cancelled task
 * raises CancellationException, and otherwise its result is returned. An unfinished task gets a
 * cancellable continuation that the task's completion listener resumes with the result or the
 * failure, or cancels. The method then returns whatever the continuation reports, which is the
 * suspension marker if no resume has happened yet.
 */
package task.await;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public abstract class TaskAwaiter {


    public static final Object await(final Task task, Continuation arg) {
        // No cancellation token is passed, so cancelling the coroutine does not cancel the
        // underlying task from here.
        return awaitTask((Task) task, null, (Continuation) arg);
    }

    private static final Object awaitTask(final Task task, final CancellationTokenSource cancellationToken, Continuation arg) {
        if (task.isComplete()) {
            final Exception exception = task.getException();
            if (exception != null) {
                // Task exceptions may be checked; rethrow throws this one unchanged, with no
                // throws clause or wrapper.
                throw rethrow(exception);
            } else if (task.isCanceled()) {
                throw new CancellationException("Task " + task + " was cancelled normally.");
            } else {
                return task.getResult();
            }
        } else {
            // Wraps the intercepted caller continuation so that a resume from the listener is
            // dispatched through the coroutine's own dispatcher.
            final CancellableContinuationImpl continuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(arg), 1);
            final CancellableContinuation cancellable = continuation;
            continuation.initCancellability();
            task.addOnCompleteListener(DirectExecutor.INSTANCE, new OnCompleteListener() {
                @Override
                public final void onComplete(Task result) {
                    Exception exception = result.getException();
                    if (exception == null) {
                        // Checked only after the exception, so a cancelled task with no exception
                        // cancels the coroutine instead of resuming it.
                        if (result.isCanceled()) {
                            cancellable.cancel(null);
                        } else {
                            Continuation resumer = (Continuation) cancellable;
                            Result.Companion companion = Result.Companion;
                            resumer.resumeWith(result.getResult());
                        }
                    } else {
                        Continuation resumer = (Continuation) cancellable;
                        Result.Companion companion = Result.Companion;
                        resumer.resumeWith(ResultKt.createFailure(exception));
                    }
                }
            });
            if (cancellationToken != null) {
                continuation.invokeOnCancellation(new Function1() {
                    public final void onCancellation(Throwable cause) {
                        cancellationToken.cancel();
                    }

                    @Override
                    public Object invoke(Object cause) {
                        onCancellation((Throwable) cause);
                        return Unit.INSTANCE;
                    }
                });
            }

            Object result = continuation.getResult();
            // The marker means no resume has happened yet; the debug probe records the suspension
            // before the marker is returned, and the caller then suspends.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                DebugProbesKt.probeCoroutineSuspended(arg);
            }

            return result;
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the original throwable propagates as-is; the
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
