package unnamed

import android.app.Application
import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The application's scope: work that outlives any screen runs here, on the main thread unless it
 * switches; a failing job does not cancel the others. It also hands out the application (as
 * AppContext does) to code that has no Context at hand.
 */
object AppScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    /** Launches [block]; an exception it throws is logged instead of reaching the thread. */
    fun launchCatching(block: suspend CoroutineScope.() -> Unit): Job = launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.report("AppScope", e)
        }
    }

    fun app(): Application = AppContext.get()

    fun appContext(): Context = AppContext.get()

    fun context(): Context = AppContext.get()

    @JvmStatic
    fun getContext(): Context = AppContext.get()

    @get:JvmName("contextValue")
    val context: Context
        get() = AppContext.get()
}
