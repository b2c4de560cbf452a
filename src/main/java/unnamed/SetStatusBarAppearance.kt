package unnamed

import android.view.Window
import androidx.core.view.WindowCompat

/** Light status bar icons on a dark screen, dark icons on a light one. */
fun setStatusBarAppearance(window: Window, isDark: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !isDark
}
