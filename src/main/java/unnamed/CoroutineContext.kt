/*
 * Defines an immutable, key-indexed context. Each Element is a one-item context keyed by its Key.
 * plus merges two contexts by folding the right side's elements into the left, replacing same-key
 * entries and keeping any ContextInterceptor element outermost.
 */
package unnamed

public interface CoroutineContext {

    public interface Element : CoroutineContext {

        public val key: Key<*>

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
            return operation(initial, this)
        }

        @Suppress("UNCHECKED_CAST")
        override operator fun <E : Element> get(key: Key<E>): E? {
            // The unchecked cast relies on a Key<E> only ever being paired with an element of type
            // E.
            return if (this.key == key) this as E else null
        }

        override fun minusKey(key: Key<*>): CoroutineContext {
            return if (this.key == key) EmptyContext else this
        }
    }

    public interface Key<E : Element>

    public fun <R> fold(initial: R, operation: (R, Element) -> R): R

    public operator fun <E : Element> get(key: Key<E>): E?
    public fun minusKey(key: Key<*>): CoroutineContext
    public operator fun plus(context: CoroutineContext): CoroutineContext {
        return if (context === EmptyContext) this else context.fold(this) { acc, element ->
            var jc: CoroutineContext = element
            // Removing the element's key first means a same-key entry on the left is replaced
            // rather than duplicated, so the added element wins.
            val recurseCtx = acc.minusKey(element.key)
            if (recurseCtx !== EmptyContext) {
                // The interceptor element, if present, is moved to the outermost position.
                val interceptor = recurseCtx[ContextInterceptor.Key]
                if (interceptor == null) {
                    jc = CoroutineContextNode(recurseCtx, element)
                } else {
                    val minusKey = recurseCtx.minusKey(ContextInterceptor.Key)
                    jc = when {
                        minusKey === EmptyContext -> {
                            CoroutineContextNode(element, interceptor)
                        }
                        else -> CoroutineContextNode(CoroutineContextNode(minusKey, element), interceptor)
                    }
                }
            }
            jc
        }
    }
}
