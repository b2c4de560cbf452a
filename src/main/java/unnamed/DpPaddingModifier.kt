package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Compose's `Modifier.padding(start, top, end, bottom)` for Java, which can't call its mangled `padding-qDBjuR0`; Java holds a `Dp` as its float. */
object DpPaddingModifier {
    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start = Dp(start), top = Dp(top), end = Dp(end), bottom = Dp(bottom))
}
