/*
 * Starts coroutines in GlobalScope, tied to no caller's lifecycle; each method returns the
 * launched Job.
 */
package app.work

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object WorkLauncher {

    fun launchWork(
        work: suspend () -> Unit,
    ) = GlobalScope.launch { work() }

    fun launchDelayedWork(
        delayMillis: Long,
        work: suspend () -> Unit,
    ) = GlobalScope.launch {
        delay(delayMillis)
        // This launch is on GlobalScope, so it is not a child of the outer coroutine: cancelling
        // the returned Job only stops the wait.
        GlobalScope.launch(Dispatchers.IO) { work() }
    }

    fun launchWorkOnIo(
        work: suspend () -> Unit,
    ) = GlobalScope.launch(Dispatchers.IO) { work() }
}
