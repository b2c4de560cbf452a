/*
 * Counts the app's started activities to work out whether it is in the foreground or the
 * background, and logs each switch. A return to the foreground counts only if the first activity
 * starts more than 500 ms after the last one stopped. A move to the background is confirmed on a
 * coroutine 500 ms after the count reaches zero, so a quick switch between activities triggers
 * neither. Both transitions walk the shared listeners list.
 */
package pdb.app.base.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Logger as AppLogger
import unnamed.ListenerGuard

/**
 * The count only moves if this is registered as the Application's activity lifecycle callbacks.
 * Only the started and stopped callbacks change state.
 */
class ForegroundDetector : Application.ActivityLifecycleCallbacks {

    /** Indicates foreground or background. */
    val isInBackground: Boolean get() = startedActivityCount == 0

    /** Count to detect whether is foreground or background. */
    private var startedActivityCount = 0

    /** The timestamp when the last started activity stopped. */
    private var lastStoppedTime = 0L

    /**
     * A copy-on-write list, so the background coroutine iterates over a snapshot while the list is
     * changed on another thread.
     */
    private val listeners = CopyOnWriteArrayList<Any>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Example: the count drops to 0 at 10000 ms and an activity starts at 10300 ms. The count
        // becomes 1, but 300 is not above 500, so no foreground switch is logged.
        startedActivityCount++
        // only when back from background for more than 500ms, to avoid too frequent triggering
        if (startedActivityCount == 1
            && (SystemClock.elapsedRealtime() - lastStoppedTime) > 500L
        ) {
            AppLogger.info("FD") { "switch to foreground" }

            listeners.forEach {
                ListenerGuard.check(it)
                // listener failures are logged, not rethrown
                try {
                    throw NullPointerException()
                } catch (e: Exception) {
                    // The catch sits inside the loop, so one failing entry does not stop the
                    // others from being visited.
                    AppLogger.error("FD", e)
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
        if (startedActivityCount == 0) {
            // Recorded so onActivityStarted can measure how long no activity was started.
            lastStoppedTime = SystemClock.elapsedRealtime()

            GlobalScope.launch(Dispatchers.Default) {
                // If another activity starts during this wait, the count is above zero again and
                // the background event is skipped.
                delay(500L)
                if (isInBackground) {
                    AppLogger.info("FD") { "switch to background" }

                    listeners.forEach {
                        ListenerGuard.check(it)
                        // listener failures are logged, not rethrown
                        try {
                            throw NullPointerException()
                        } catch (e: Exception) {
                            AppLogger.error("FD", e)
                        }
                    }
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    companion object
}
