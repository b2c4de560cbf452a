package unnamed

import java.io.PrintWriter
import java.io.StringWriter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** How urgent a log line is, from Android's Log levels ([DebugLogTree] maps them back). */
enum class LogPriority { VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT }

/** Where a log tree such as [DebugLogTree] writes each line. */
interface LogTreeSink {
    fun log(priority: LogPriority, tag: String, message: String, throwable: Throwable?)
}

/** The base of the app's log trees ([DebugLogTree]). */
abstract class BaseTree

/** A throwable as its printed stack trace, to follow a log line. */
object ThrowableFormatter {
    fun format(throwable: Throwable): String {
        val writer = StringWriter()
        PrintWriter(writer).use { throwable.printStackTrace(it) }
        return writer.toString()
    }
}

/** A log tree's coroutine scope, made from [ScopeDispatcher] and [ScopeJob]. */
object ScopeFactory {
    fun create(dispatcher: CoroutineContext, job: Job): CoroutineScope = CoroutineScope(dispatcher + job)
}

/** The dispatcher of a log tree's scope: the IO pool, as log output is. */
object ScopeDispatcher {
    fun get(): CoroutineContext = Dispatchers.IO
}

/** The job of a log tree's scope: one failed write doesn't cancel the others. */
object ScopeJob {
    fun create(): Job = SupervisorJob()
}
