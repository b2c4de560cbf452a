package unnamed

import android.util.Log
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The context element that scopes running on the main thread add: it logs what a coroutine
 * throws instead of letting it crash the app.
 */
object MainDispatchers {
    private val handler = CoroutineExceptionHandler { context, throwable ->
        Log.e("Coroutine", "uncaught in ${context[NamedContext]?.name ?: context}", throwable)
    }

    @JvmStatic
    fun context(): CoroutineContext = handler

    operator fun invoke(): CoroutineContext = handler

    @JvmStatic
    fun contextElement(): CoroutineContext = handler

    @JvmStatic
    fun dispatcher(): CoroutineContext = handler

    @JvmStatic
    fun main(): CoroutineContext = handler
}
