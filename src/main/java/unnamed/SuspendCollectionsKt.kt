/*
 * Awaits collections of deferred results or jobs; an empty deferred collection returns an empty
 * list immediately.
 */
package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

suspend fun Collection<Deferred<Any>>.runAll(): Collection<Any> {
    if (isEmpty()) {
        return emptyList()
    }

    return AwaitAllTask(this.toTypedArray()).await()
}

suspend fun Collection<Job>.forEachSuspend() {
    forEach { it.join() }
}
