/*
 * A text label with its color and an optional icon resource.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class MemberLabel(
    val text: String,
    val color: Color,
    val icon: Int? = null
)
