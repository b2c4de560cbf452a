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
