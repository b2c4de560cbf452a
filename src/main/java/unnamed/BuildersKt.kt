/*
 * Standalone extension helpers with no shared state; each works only on its receiver and
 * arguments, so none depends on call order.
 */
package unnamed

import android.net.Uri
import java.math.BigInteger
import java.security.MessageDigest
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

inline fun <T> Flow<T>.logErrors(logTag: String = "PDB") = catch { e ->
    Logger3.instance.logThrowable(logTag, e)
}

/**
 * Walks every key but the last through nested maps; a missing or non-map level makes the result
 * null, e.g. keys ("a", "b") on {a={b=1}} give 1.
 */
fun Map<String, Any?>.getNestedValue(vararg key: String): Any? {

    require(key.isNotEmpty()) { "require at least one key " }

    var map: Map<String, Any?>? = this
    key.forEachIndexed { index, fieldName ->
        if (index < key.size - 1) {
            map = map?.get(fieldName) as? Map<String, Any?>
        }
    }

    val lastKey = key.last()
    return map?.get(lastKey)
}

/**
 * A positive BigInteger printed in base 16 drops leading zeros, so the hex string can be shorter
 * than 32 characters.
 */
fun String.md5() = BigInteger(
    1, MessageDigest.getInstance("MD5").apply { update(this@md5.toByteArray()) }.digest()
).toString(16)

fun String?.orDefault(default: () -> String) = if (this.isNullOrEmpty()) default() else this

val Uri.isFileUri get() = scheme?.startsWith("file") == true

val Uri.isHttpUri get() = scheme?.startsWith("http") == true

inline fun <T> List<T>?.areEqualBy(another: List<T>?, isSame: (T, T) -> Boolean): Boolean {
    // Two null lists have equal null sizes and get past this check, so the loop is skipped and
    // true is returned.
    if (this?.size != another?.size) return false
    this?.forEachIndexed { index, t ->
        if (another == null || another.getOrNull(index)?.let { !isSame(t, it) } != false) {
            return false
        }
    }
    return true
}

inline fun <T> lazyNone(noinline initializer: () -> T) = lazy(LazyThreadSafetyMode.NONE, initializer)

inline fun <T, R> T.runWith(action: T.() -> R): R {
    return action()
}

/**
 * Removes the entry for the first key in iteration order; returns null when the map is empty.
 */
inline fun <K, V> MutableMap<K, V>.removeFirstValue(): V? = isEmpty().takeUnless { it }?.let {
    remove(keys.first())
}

fun CoroutineScope.launchCoroutine(
    context: CoroutineContext = MainDispatchers.dispatcher(),
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) =
    launch(context, start, block)

val Boolean.int get() = if (this) 1 else 0

fun randomUuid() = UUID.randomUUID().toString()
