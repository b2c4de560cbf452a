package unnamed

import androidx.compose.ui.graphics.Color

/** The story feed's colours taken from a story's picture: its gradient's bottom and centre, and the background mask. */
data class FeedPrimaryColors(
    val gradientBottom: Color,
    val gradientCenter: Color,
    val bgMask: Color,
)
