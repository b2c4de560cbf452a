package unnamed

import androidx.compose.ui.graphics.Color

/** The colour of the like progress ring (CircleProgressBorder.setProgress). */
object ProgressBorderDefaults {
    fun progressStyle(): Color = Color(0xFFFFD234)
}
