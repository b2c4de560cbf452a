package unnamed

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * A [Lock2] that delegates [lock] and [unlock] to the wrapped [Lock].
 */
internal open class LockWrapper(
    val lock: Lock = ReentrantLock()
) : Lock2 {

    /**
     * Reentrant by default: each lock call needs a matching unlock.
     */
    override fun lock() {
        lock.lock()
    }

    override fun unlock() {
        lock.unlock()
    }
}
