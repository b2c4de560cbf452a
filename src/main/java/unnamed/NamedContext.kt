/*
 * A coroutine context element that carries a name and is stored under its companion Key, so a
 * context holds at most one; elements with equal names are equal.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class NamedContext(
    val name: String,
) : AbstractCoroutineContextElement(NamedContext) {
    companion object Key : CoroutineContext.Key<NamedContext>

    override fun equals(other: Any?): Boolean = this === other || other is NamedContext && name == other.name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "CoroutineName($name)"
}
