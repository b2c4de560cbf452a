/*
 * Logs every activity lifecycle callback and tracks the latest resumed and paused activity. A
 * resume is recorded only after a pause or when none is tracked yet: it then clears the paused
 * reference, pushes a weak reference onto ActivityHolder and runs the resumed callback. Destroy
 * clears whichever tracked reference points at the dying activity before running the destroyed
 * callback.
 */
package pdb.app.base.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import unnamed.ActivityHolder
import unnamed.Logger

class ActivityCallBack : Application.ActivityLifecycleCallbacks {
    private var resumedActivity: Activity? = null
    private var pausedActivity: Activity? = null
    private var onResumedCallback: ((Activity) -> Unit)? = null

    private var onDestroyedCallback: ((Activity) -> Unit)? = null
    /**
     * Runs on every start, with no guard like the one on resume.
     */
    var onStartedCallback: ((Activity) -> Unit)? = null

    companion object {
        fun createdLogMessage(activity: Activity) = "onActivityCreated ${activity.javaClass.simpleName}"
        fun startedLogMessage(activity: Activity) = "onActivityStarted ${activity.javaClass.simpleName}"
        fun resumedLogMessage(activity: Activity) = "onActivityResumed ${activity.javaClass.simpleName}"
        fun saveStateLogMessage(activity: Activity) = "onActivitySaveInstanceState ${activity.javaClass.simpleName}"
        fun pausedLogMessage(activity: Activity) = "onActivityPaused ${activity.javaClass.simpleName}"
        fun stoppedLogMessage(activity: Activity) = "onActivityStopped ${activity.javaClass.simpleName}"
        fun destroyedLogMessage(activity: Activity) = "onActivityDestroyed ${activity.javaClass.simpleName}"
    }

    fun setOnDestroyedCallback(c: ((activity: Activity) -> Unit)?) {
        onDestroyedCallback = c
    }

    fun setOnResumedCallback(c: ((activity: Activity) -> Unit)?) {
        onResumedCallback = c
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.verbose("App") { createdLogMessage(activity) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.verbose("App") { destroyedLogMessage(activity) }
        // Dropping both references keeps a destroyed activity from being held, and an empty
        // resumedActivity lets the next resume be recorded.
        if (pausedActivity == activity) {
            pausedActivity = null
        }
        if (resumedActivity == activity) {
            resumedActivity = null
        }
        onDestroyedCallback?.invoke(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.verbose("App") { pausedLogMessage(activity) }
        // Stored on every pause without checking which activity was resumed.
        pausedActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.verbose("App") { resumedLogMessage(activity) }
        // no pause since the last resume: keep the current state
        if (pausedActivity == null && resumedActivity != null) {
            return
        }
        // Example: A resumes and is recorded; A pauses, so pausedActivity is A; B resumes, passes
        // the guard and becomes resumedActivity. A second resume with no pause in between returns
        // early, so ActivityHolder and the callback see it once.
        pausedActivity = null
        resumedActivity = activity
        ActivityHolder.push(WeakReference(activity))
        onResumedCallback?.invoke(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Logger.verbose("App") { saveStateLogMessage(activity) }
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.verbose("App") { startedLogMessage(activity) }
        onStartedCallback?.invoke(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.verbose("App") { stoppedLogMessage(activity) }
    }
}
