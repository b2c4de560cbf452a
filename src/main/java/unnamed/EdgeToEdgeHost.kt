package unnamed

import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

/**
 * An activity laid out edge to edge: its dark content runs under transparent system bars with
 * light icons (applySystemBarStyle, or setupWindow before onCreate).
 */
interface EdgeToEdgeHost

/** Transparent system bars with light icons, the content drawn under them. */
fun ComponentActivity.applySystemBarStyle() {
    enableEdgeToEdge(
        statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
        navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
    )
}

/** The edge-to-edge window, set up before the activity builds its views. */
fun ComponentActivity.setupWindow() = applySystemBarStyle()
