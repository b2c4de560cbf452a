package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activity last resumed, held weakly (ActivityCallBack pushes it on each resume): for code
 * that must show UI but has no activity at hand.
 */
object ActivityHolder {
    @Volatile
    private var currentRef: WeakReference<Activity>? = null

    @JvmStatic
    fun push(activity: WeakReference<Activity>) {
        currentRef = activity
    }

    /** The current activity, or null when none is resumed or it is finishing. */
    @JvmStatic
    fun current(): Activity? = currentRef?.get()?.takeUnless { it.isFinishing || it.isDestroyed }

    @JvmStatic
    fun getCurrentActivity(): Activity? = current()

    @JvmStatic
    fun currentActivity(): Activity? = current()

    @JvmStatic
    fun getTopActivity(): Activity? = current()

    @JvmStatic
    fun topActivity(): Activity? = current()

    @JvmStatic
    fun top(): Activity? = current()
}
