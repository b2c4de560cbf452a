package unnamed

import android.app.Activity
import android.os.Build

/**
 * A screen whose look in the recent-apps list it sets itself: with a white screenshot the system
 * keeps no picture of its content there (Android 13 and later).
 */
interface ScreenBehavior {
    fun setWhiteScreenshot(white: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            (this as? Activity)?.setRecentsScreenshotEnabled(!white)
        }
    }
}
