/*
 * A linked list of context elements in which each node holds one element and the context before
 * it, so the first element added lies deepest on the left. get searches from the newest element
 * backwards, and fold visits the oldest first. minusKey rebuilds only the nodes that come after
 * the removed element.
 */
package unnamed

/** A context of two or more elements: the [left] context with [element] added after it. */
class CoroutineContextNode(
    private val left: CoroutineContext,
    private val element: CoroutineContext.Element,
) : CoroutineContext {

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            // Loops instead of recursing through nested nodes; the leftmost context, which is not
            // a node, answers the last lookup.
            if (next is CoroutineContextNode) cur = next else return next[key]
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            // Once the left side is empty, the element stands alone instead of sitting in a node;
            // for example, [A, B] minus A's key gives B itself.
            newLeft === EmptyContext -> element
            else -> CoroutineContextNode(newLeft, element)
        }
    }

    override fun equals(other: Any?): Boolean =
        this === other || other is CoroutineContextNode &&
            fold(true) { same, e -> same && other[e.key as CoroutineContext.Key<CoroutineContext.Element>] == e } &&
            other.fold(true) { same, e -> same && this[e.key as CoroutineContext.Key<CoroutineContext.Element>] == e }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, e -> if (acc.isEmpty()) e.toString() else "$acc, $e" } + "]"
}
