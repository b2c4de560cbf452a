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
) {
    // The actions' colours and icons, as the story guide hands them to VerticalBaseBottomActions.
    fun firstActionColor() = dislikeColor
    fun bottomColor() = heartColor
    fun secondActionColor() = yellow
    fun highlightRes() = likeIcon
    fun iconRes() = dislikeIcon
    fun buttonColor() = backgroundColor
    fun containerColor() = baseBarColor
}
