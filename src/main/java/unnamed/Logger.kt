/*
 * Writes tagged messages to logcat and then hands each one to the trees registered through
 * Logger3. Every public method, whatever its name, ends in the private write with a priority, a
 * tag, an optional message and an optional throwable. The many aliases (d, debug, logD, log and so
 * on) differ only in level, default tag and whether the message comes as a String or a lambda. No
 * level filter exists here, so every call reaches both logcat and the sinks.
 */
package unnamed

import android.util.Log

/**
 * The app's log: tagged messages to logcat, with lazy variants whose message is built only when
 * the level is logged. The tag defaults to "PDB".
 */
object Logger {
    /**
     * The tag used when a caller gives none, and the replacement for a null tag in write.
     */
    const val DEFAULT_TAG = "PDB"

    /**
     * instance and logger both return this object, giving Java callers static getters for it.
     */
    @JvmStatic
    val instance: Logger
        get() = this

    @JvmStatic
    val logger: Logger
        get() = this

    /**
     * Builds the logcat text from the message and the throwable's stack trace; the sinks get the
     * message and throwable separately, not this joined text.
     */
    private fun write(priority: Int, tag: String?, message: String?, throwable: Throwable? = null) {
        val text = buildString {
            if (message != null) append(message)
            if (throwable != null) {
                // The newline only separates two parts. Message "failed" with a throwable gives
                // "failed", a newline, then the stack; with a null message the text starts
                // straight at the stack.
                if (isNotEmpty()) append('\n')
                append(Log.getStackTraceString(throwable))
            }
        }
        // A null tag can reach here only through log(tag: String?, msg), and then both logcat and
        // the sinks see "PDB".
        Log.println(priority, tag ?: DEFAULT_TAG, text)
        toSinks(priority, tag ?: DEFAULT_TAG, message, throwable)
    }

    // ---- sinks: the outputs added with addSink (Logger3's trees) get every message too

    /** Adds an output (console, log file, crash report) that receives every message from now on. */
    @JvmStatic
    fun addSink(sink: LogTree) = Logger3.instance.addTree(sink)

    /**
     * Picks the LogTree method, and a throwable outranks the priority. So warn(tag, throwable) and
     * d(tag, throwable) reach the sinks through logThrowable, without their WARN or DEBUG level.
     * Without a throwable, a null message becomes an empty string. ERROR falls to the else branch,
     * so e() with no arguments sends error("PDB", "").
     */
    private fun toSinks(priority: Int, tag: String, message: String?, throwable: Throwable?) {
        val sinks = Logger3.instance
        when {
            throwable != null && message != null -> sinks.logThrowableWithMessage(tag, throwable, message)
            throwable != null -> sinks.logThrowable(tag, throwable)
            priority == Log.VERBOSE -> sinks.verbose(tag, message.orEmpty())
            priority == Log.DEBUG -> sinks.debug(tag, message.orEmpty())
            priority == Log.INFO -> sinks.info(tag, message.orEmpty())
            priority == Log.WARN -> sinks.warn(tag, message.orEmpty())
            else -> sinks.error(tag, message.orEmpty())
        }
    }

    /** An uncaught exception, logged at error level just before the process dies. */
    @JvmStatic
    fun crash(tag: String = DEFAULT_TAG, throwable: Throwable) = write(Log.ERROR, tag, null, throwable)

    // ---- plain log (debug level)

    @JvmStatic
    @JvmOverloads
    fun log(tag: String? = DEFAULT_TAG, msg: String) = write(Log.DEBUG, tag, msg)

    /** A caught throwable, logged at error level. */
    @JvmStatic
    fun log(tag: String, throwable: Throwable) = write(Log.ERROR, tag, null, throwable)

    /**
     * Every lambda overload calls msg() at once and passes on its toString(). The message is
     * therefore built on every call, and a lambda that returns null logs the text "null".
     */
    @JvmStatic
    fun v(msg: () -> Any?) = write(Log.VERBOSE, DEFAULT_TAG, msg().toString())

    @JvmStatic
    fun log(tag: String, msg: () -> Any?) = write(Log.DEBUG, tag, msg().toString())

    @JvmStatic
    fun log(msg: () -> Any?) = write(Log.DEBUG, DEFAULT_TAG, msg().toString())

    @JvmStatic
    fun logLazy(msg: () -> Any?) = write(Log.DEBUG, DEFAULT_TAG, msg().toString())

    @JvmStatic
    fun logD(tag: String, msg: () -> Any?) = write(Log.DEBUG, tag, msg().toString())

    @JvmStatic
    fun logE(tag: String, throwable: Throwable) = write(Log.ERROR, tag, null, throwable)

    @JvmStatic
    @JvmOverloads
    fun logThrowable(tag: String = DEFAULT_TAG, throwable: Throwable) =
        write(Log.ERROR, tag, null, throwable)

    @JvmStatic
    fun logError(tag: String = DEFAULT_TAG, throwable: Throwable) = write(Log.ERROR, tag, null, throwable)

    // ---- verbose

    @JvmStatic
    fun verboseLazy(tag: String, msg: () -> Any?) = write(Log.VERBOSE, tag, msg().toString())

    @JvmStatic
    fun verbose(tag: String, msg: () -> Any?) = write(Log.VERBOSE, tag, msg().toString())

    // ---- debug

    @JvmStatic
    fun d(tag: String = DEFAULT_TAG, msg: () -> Any?) = write(Log.DEBUG, tag, msg().toString())

    @JvmStatic
    fun d(tag: String, msg: String) = write(Log.DEBUG, tag, msg)

    /** A throwable that marks where something happened, logged at debug level with its stack. */
    @JvmStatic
    fun d(tag: String = DEFAULT_TAG, throwable: Throwable) = write(Log.DEBUG, tag, null, throwable)

    @JvmStatic
    fun debug(msg: String) = write(Log.DEBUG, DEFAULT_TAG, msg)

    @JvmStatic
    fun debug(tag: String, msg: String) = write(Log.DEBUG, tag, msg)

    @JvmStatic
    fun debug(tag: String = DEFAULT_TAG, msg: () -> Any?) = write(Log.DEBUG, tag, msg().toString())

    // ---- info

    @JvmStatic
    fun i(tag: String, msg: String) = write(Log.INFO, tag, msg)

    @JvmStatic
    fun i(tag: String = DEFAULT_TAG, msg: () -> Any?) = write(Log.INFO, tag, msg().toString())

    @JvmStatic
    fun info(msg: String) = write(Log.INFO, DEFAULT_TAG, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = write(Log.INFO, tag, msg)

    @JvmStatic
    fun info(tag: String = DEFAULT_TAG, msg: () -> Any?) = write(Log.INFO, tag, msg().toString())

    @JvmStatic
    fun infoLazy(tag: String, msg: () -> Any?) = write(Log.INFO, tag, msg().toString())

    /**
     * notice and noticeLazy are INFO-level aliases; there is no separate notice priority.
     */
    @JvmStatic
    fun noticeLazy(tag: String, msg: () -> Any?) = write(Log.INFO, tag, msg().toString())

    @JvmStatic
    fun notice(tag: String, msg: String) = write(Log.INFO, tag, msg)

    // ---- warn

    @JvmStatic
    fun w(tag: String, msg: String) = write(Log.WARN, tag, msg)

    @JvmStatic
    fun warn(tag: String = DEFAULT_TAG, message: String) = write(Log.WARN, tag, message)

    @JvmStatic
    fun warn(tag: String = DEFAULT_TAG, msg: () -> Any?) = write(Log.WARN, tag, msg().toString())

    @JvmStatic
    fun warn(tag: String, throwable: Throwable) = write(Log.WARN, tag, null, throwable)

    // ---- error

    @JvmStatic
    @JvmOverloads
    fun e(tag: String = DEFAULT_TAG, throwable: Throwable? = null, msg: String? = null) =
        write(Log.ERROR, tag, msg, throwable)

    @JvmStatic
    fun e(tag: String = DEFAULT_TAG, message: String) = write(Log.ERROR, tag, message)

    @JvmStatic
    fun e(t: Throwable) = write(Log.ERROR, DEFAULT_TAG, null, t)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String = DEFAULT_TAG, throwable: Throwable? = null, message: String? = null) =
        write(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun error(tag: String, message: String) = write(Log.ERROR, tag, message)

    @JvmStatic
    fun printError(message: String) = write(Log.ERROR, DEFAULT_TAG, message)

    @JvmStatic
    fun errorLazy(tag: String, msg: () -> Any?) = write(Log.ERROR, tag, msg().toString())

    /**
     * errorWith is the one lambda form that carries a throwable. Logcat gets the message, a
     * newline and the stack, and the sinks get logThrowableWithMessage.
     */
    @JvmStatic
    fun errorWith(tag: String, throwable: Throwable, msg: () -> Any?) =
        write(Log.ERROR, tag, msg().toString(), throwable)

    @JvmStatic
    fun exception(tag: String = DEFAULT_TAG, throwable: Throwable) =
        write(Log.ERROR, tag, null, throwable)

    /** An error worth reporting: logged at error level. */
    @JvmStatic
    fun report(tag: String = DEFAULT_TAG, throwable: Throwable) =
        write(Log.ERROR, tag, null, throwable)
}
