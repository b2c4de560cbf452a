package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/**
 * Jobs for scopes that their owner holds: a failing child doesn't cancel the scope.
 */
object JobContexts {
    @JvmStatic
    fun newJob(): CompletableJob = SupervisorJob()
}
