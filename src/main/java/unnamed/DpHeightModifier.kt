package unnamed

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Compose's `Modifier.height(Dp)` for Java, which can't call its mangled `height-3ABfNKs`; Java holds a `Dp` as its float. */
object DpHeightModifier {
    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))
}
