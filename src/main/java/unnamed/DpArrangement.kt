package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp

/** Compose's `Arrangement.spacedBy(Dp)` for Java, which can't call its mangled `spacedBy-0680j_4`; Java holds a `Dp` as its float. */
object DpArrangement {
    @JvmStatic
    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(Dp(space))
}
