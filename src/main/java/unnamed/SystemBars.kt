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
