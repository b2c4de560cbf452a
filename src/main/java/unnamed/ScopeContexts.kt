package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

object ScopeContexts {
    /** The element every app scope carries: an uncaught error in its coroutines is logged, not thrown. */
    fun extraElement(): CoroutineContext = CoroutineExceptionHandler { context, throwable ->
        Logger.e("Coroutine", throwable, "Uncaught in $context")
    }
}
