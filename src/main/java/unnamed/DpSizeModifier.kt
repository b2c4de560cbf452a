package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Compose's `Modifier.size(Dp)` for Java, which can't call its mangled `size-3ABfNKs`; Java holds a `Dp` as its float. */
object DpSizeModifier {
    @JvmStatic
    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))
}
