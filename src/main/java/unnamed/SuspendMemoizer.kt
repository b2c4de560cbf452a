package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Collections

/** Caches the results of [initializer] per key; the cache is checked again under the mutex before loading. */
internal class SuspendMemoizer(private val initializer: suspend (Any?) -> Any?) : suspend (Any?) -> Any? {
    private val cache: MutableMap<Any?, Any?> = Collections.synchronizedMap(HashMap<Any?, Any?>())
    private val mutex = Mutex()

    /**
     * The first lookup runs without the lock; a null result is never cached, so null-returning
     * keys load again on every call.
     */
    override suspend fun invoke(key: Any?): Any? {
        cache[key]?.let { return it }

        return mutex.withLock {
            cache[key]?.let { return it }

            // Runs the initializer while holding the mutex, so loads for all keys are serialized.
            initializer(key).also {
                cache[key] = it
            }
        }
    }
}
