/*
 * Launches block in a new coroutine that holds mutex, so blocks run one at a time; the returned
 * Job isn't awaited.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

suspend fun CoroutineScope.withLock(mutex: Mutex, block: suspend () -> Unit): Job =
    launch { mutex.withLock { block() } }
