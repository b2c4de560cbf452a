package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The log output for crash reports (App adds it to the app's log): warnings and errors go into
 * Crashlytics' log, which is sent with the next report, and logged throwables are recorded as
 * non-fatal reports. Verbose, debug and info messages are not kept. Like every log output it never
 * fails the caller: without Crashlytics (no Firebase app) nothing is reported.
 */
class ReportLogSink : LogTree {
    private fun crashlytics(): FirebaseCrashlytics? = runCatching { FirebaseCrashlytics.getInstance() }.getOrNull()

    override fun verbose(tag: String, message: String) {
    }

    override fun debug(tag: String, message: String) {
    }

    override fun debugLazy(tag: String, message: () -> String) {
    }

    override fun info(tag: String, message: String) {
    }

    override fun infoLazy(tag: String, message: () -> String) {
    }

    override fun warn(tag: String, message: String) {
        crashlytics()?.log("W/$tag: $message")
    }

    override fun error(tag: String, message: String) {
        crashlytics()?.log("E/$tag: $message")
    }

    override fun logThrowable(tag: String, throwable: Throwable) {
        crashlytics()?.recordException(throwable)
    }

    override fun logThrowableWithMessage(tag: String, throwable: Throwable, message: String) {
        crashlytics()?.let {
            it.log("E/$tag: $message")
            it.recordException(throwable)
        }
    }
}
