/*
 * Pairs an integer IME height with an Offset that defaults to zero.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

data class ImeDiff(
    val imeHeight: Int,
    val inputY: Offset = Offset(0f, 0f),
)
