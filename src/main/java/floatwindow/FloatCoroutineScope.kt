/*
 * Builds a main-thread coroutine scope from a NamedContext with a generated id, a new job,
 * Dispatchers.Main.immediate and MainDispatchers' extra element; BaseFloatView creates one on each
 * attach.
 */
package floatwindow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import unnamed.JobContexts
import unnamed.MainDispatchers
import unnamed.NamedContext
import unnamed.generateId

class FloatCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = NamedContext(generateId())
        .plus(
            JobContexts.newJob()
        ).plus(Dispatchers.Main.immediate)
        .plus(MainDispatchers.contextElement())
}
