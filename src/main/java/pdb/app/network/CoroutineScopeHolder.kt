/*
 * Supplies a coroutine scope named "WebSocket" that combines a new job from JobContexts, the
 * immediate main dispatcher and MainDispatchers.context().
 */
package pdb.app.network

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import unnamed.JobContexts
import unnamed.MainDispatchers
import unnamed.NamedContext

class CoroutineScopeHolder : CoroutineScope {
    override val coroutineContext: CoroutineContext =
        NamedContext("WebSocket") +
                JobContexts.newJob() +
                Dispatchers.Main.immediate +
                MainDispatchers.context()
}
