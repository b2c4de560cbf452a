package unnamed

/** Fails fast on a missing listener before it is notified. */
object ListenerGuard {
    @JvmStatic
    fun check(listener: Any?) {
        requireNotNull(listener) { "listener is null" }
    }
}
