package unnamed

import androidx.compose.ui.graphics.Color

/** The story guide's button colours and icons (bottomType), by the liked flag and the remote "storycta". */
data class StoryGuideStyle(
    val shouldOpenOverlay: Boolean,
    val baseBarColor: Color,
    val heartColor: Color,
    val dislikeColor: Color,
    val likeIcon: Int,
    val dislikeIcon: Int,
    val backgroundColor: Color,
    val yellow: Color,
)
