package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** What a profile card row shows (ProfileCardView draws it with ProfileCardContent). */
data class ProfileCardState(
    val cover: Any,
    val profileName: String,
    val description: String?,
    val mbti: String?,
    val coins: Int,
    val analysis: String?,
    val accentColor: Color,
    val isBlurred: Boolean,
    val shouldAnimateCover: Boolean,
    val needItemBg: Boolean,
    val showCoins: Boolean,
    val horizontalPadding: Dp,
    val xwx: String?,
    val showDefaultAnalysis: Boolean,
)
