/*
 * Logger's toSinks reaches these methods through Logger3.instance: one method per level, plus two
 * throwable forms. verboseLazy and errorLazy default to building the message at once and passing
 * it on.
 */
package unnamed

/** A log output ("tree") that Logger3 forwards every message to. */
interface LogTree {
    fun verbose(tag: String, message: String)

    fun verboseLazy(tag: String, message: () -> String) = verbose(tag, message())

    fun debug(tag: String, message: String)

    /**
     * debugLazy and infoLazy have no default, so each implementation decides when to build the
     * message.
     */
    fun debugLazy(tag: String, message: () -> String)

    fun info(tag: String, message: String)

    fun infoLazy(tag: String, message: () -> String)

    fun warn(tag: String, message: String)

    fun error(tag: String, message: String)

    fun errorLazy(tag: String, message: () -> String) = error(tag, message())

    fun logThrowable(tag: String, throwable: Throwable)

    fun logThrowableWithMessage(tag: String, throwable: Throwable, message: String)
}
