/*
 * Describes one IRL reply option: its reply type, emoji, name, description and border color.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import pdb.app.user.irl.feed.InputPanel

data class IRLReplyType(
    val type: InputPanel.ReplyType,
    val emoji: String,
    val name: String,
    val desc: String,
    val borderColor: Color,
)
