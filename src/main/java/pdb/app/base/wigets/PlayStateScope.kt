/*
 * Coroutine scope whose context has a named element with a generated id, a SupervisorJob, the
 * immediate main dispatcher and a MainDispatchers element.
 */
package pdb.app.base.wigets

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import unnamed.MainDispatchers
import unnamed.NamedContext
import unnamed.generateId

/**
 * 播放状态相关的协程作用域
 */
class PlayStateScope : CoroutineScope {

  override val coroutineContext: CoroutineContext =
    NamedContext(generateId()) + SupervisorJob() + Dispatchers.Main.immediate + MainDispatchers.contextElement()
}
