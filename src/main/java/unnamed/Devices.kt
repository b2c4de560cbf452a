package unnamed

import android.app.ActivityManager
import android.content.Context

/** The device's class: a low-RAM device gets the cheaper effects (no blur). */
object Devices {
    fun isLowPerformance(): Boolean =
        (appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice
}
