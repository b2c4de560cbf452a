/*
 * Sends logs to Android's Log, and every method returns at once when enabled is false, which is
 * the default. The lazy variants therefore never call their lambda while disabled. verbose splits
 * long text into chunks, and logThrowable writes the trace twice.
 */
package unnamed

import android.util.Log

class DebugLogger(private val enabled: Boolean = false) : LogTree {
    override fun debugLazy(tag: String, content: () -> String) {
        // Returning before content() means the lambda, and any string it builds, is skipped when
        // logging is off.
        if (!enabled) return
        Log.d(tag, content())
    }

    override fun logThrowable(tag: String, t: Throwable) {
        if (!enabled) return
        // The trace goes to standard error and also, formatted as a string, to Log.e.
        t.printStackTrace()
        Log.e(tag, Log.getStackTraceString(t))
    }

    override fun error(tag: String, content: String) {
        if (!enabled) return
        Log.e(tag, content)
    }

    override fun debug(tag: String, content: String) {
        if (!enabled) return
        Log.d(tag, content)
    }

    override fun verbose(tag: String, content: String) {
        if (!enabled) return
        // Longer text is cut into 3990-character pieces, each logged with a leading newline. For
        // example, 9000 characters give pieces 0–3990, 3990–7980 and 7980–9000, so three Log.v
        // calls.
        if (content.length < 3990) {
            Log.v(tag, content)
        } else {
            val len = content.length
            run {
                var i = 0
                while (i < len) {
                    val end = minOf(i + 3990, len)
                    val sub = content.substring(i, end)
                    Log.v(tag, "\n$sub")
                    i += 3990
                }
            }
        }
    }

    override fun verboseLazy(tag: String, content: () -> String) {
        if (!enabled) return
        verbose(tag, content())
    }

    override fun infoLazy(tag: String, content: () -> String) {
        if (!enabled) return
        Log.i(tag, content())
    }

    override fun logThrowableWithMessage(tag: String, t: Throwable, content: String) {
        if (!enabled) return
        Log.e(tag, content, t)
    }

    override fun info(tag: String, content: String) {
        if (!enabled) return
        Log.i(tag, content)
    }

    override fun warn(tag: String, content: String) {
        if (!enabled) return
        Log.w(tag, content)
    }
}
