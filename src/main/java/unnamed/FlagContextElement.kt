/*
 * Carries a mutable enabled flag inside a coroutine context, where it is found through its
 * companion key.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class FlagContextElement : AbstractCoroutineContextElement(Companion) {
    var enabled = false

    companion object Companion : CoroutineContext.Key<FlagContextElement>
}
