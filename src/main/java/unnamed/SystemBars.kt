package unnamed

import android.view.Window
import androidx.core.view.WindowCompat

/**
 * Light status and navigation bar icons on a dark screen, dark ones on a light screen.
 */
fun updateSystemBars(window: Window, isDarkMode: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).apply {
        isAppearanceLightStatusBars = !isDarkMode
        isAppearanceLightNavigationBars = !isDarkMode
    }
}

/** Dark status bar icons, for a light screen. */
fun android.app.Activity.setStatusbarLightMode() {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
}

/** The status bar of the app's screens: its icon colours and its height. */
object SystemBars {
    /** Dark status bar icons when light is true (for a light screen), light ones otherwise. */
    fun setLightStatusBar(activity: android.app.Activity, light: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }

    fun statusBarHeight(): Int = Insets2.statusBarHeight()
}
