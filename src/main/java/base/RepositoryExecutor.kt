package base

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The worker thread on which repositories fetch: network calls never run on the main thread. */
internal object RepositoryExecutor {
    /**
     * One daemon thread: fetches run one after another, in the order queued.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "repository").apply { isDaemon = true }
    }
}
