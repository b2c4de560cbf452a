/*
 * Bundles an identifier, display text and Compose color, compared by value.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class SkipAction(
    val id: String,
    val text: String,
    val color: Color,
)
