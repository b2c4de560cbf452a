/*
 * Holds UI state for a story reply area, whose defaults are -1, null, Unspecified and empty
 * strings.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * As a data class, equality compares every field, so a copy that changes only clearInputToken
 * counts as a new state.
 */
data class StoryReplyState(
    val showInput: Boolean = false,
    val variant: String = "",
    val likeColor: Color = Color.Unspecified,
    val likeBgColor: Color? = null,
    val likeIcon: Int? = null,
    val actionGuideVisible: Boolean = false,
    val currentVote: Int = -1,
    val maxVote: Int = -1,
    val likeProgress: Float = -1f,
    val currentGuideType: Int? = null,
    val horizontalActions: Boolean = false,
    val clearInputToken: String = ""
)
