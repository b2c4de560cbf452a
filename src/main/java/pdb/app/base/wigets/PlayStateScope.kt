package pdb.app.base.wigets

import unnamed.CoroutineContext
import unnamed.CoroutineScope
import unnamed.Dispatchers
import unnamed.NamedContext
import unnamed.createJob
import unnamed.defaultContextElement
import unnamed.generateId

/**
 * 播放状态相关的协程作用域
 */
class PlayStateScope : CoroutineScope {

  /**
   * Main.immediate runs work at once when already on the main thread instead of posting it again.
   */
  override val coroutineContext: CoroutineContext =
    NamedContext(generateId()) + createJob() + Dispatchers.Main.immediate + defaultContextElement()
}
