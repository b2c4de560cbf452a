package unnamed

/** The element that intercepts continuations; plus keeps it outermost so it is found first. */
interface ContextInterceptor : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ContextInterceptor>

    override val key: CoroutineContext.Key<*> get() = Key
}
