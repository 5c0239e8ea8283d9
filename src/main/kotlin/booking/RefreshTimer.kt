/*
 * Runs the action repeatedly in the given scope, waiting a full period before each run, so the
 * first run comes one period after start.
 */
package booking

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Runs the action every period while started. */
class RefreshTimer(private val scope: CoroutineScope, private val periodMs: Long, private val action: () -> Unit) {
    private var job: Job? = null

    fun start() {
        // Cancels any earlier loop so that only one runs.
        job?.cancel()
        job = scope.launch {
            while (isActive) {
                delay(periodMs)
                action()
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
