package unnamed

/**
 * Back-press handling of a screen: callbacks run newest first until one consumes the press, and
 * none run while it is disabled.
 */
class BackPressDispatcher {
    private val callbacks = ArrayList<() -> Boolean>()

    var isEnabled: Boolean = true
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    fun addCallback(callback: () -> Boolean) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: () -> Boolean) {
        callbacks.remove(callback)
    }

    /** True if a callback consumed the press. */
    fun dispatch(): Boolean = isEnabled && callbacks.asReversed().any { it() }
}
