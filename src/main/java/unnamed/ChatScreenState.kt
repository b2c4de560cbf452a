/*
 * Holds chat screen state: the moderation action menu and its message id, whether chat
 * customization shows, and bubble styles with their nine-patch results for self and target.
 */
package unnamed

import pdb.app.repo.user.customize_chat.ChatBubbleStyle

/**
 * Every field has a default, so ChatScreenState() yields an empty state, and changes are made
 * through copy().
 */
data class ChatScreenState(
    val modActionMenu: List<Any?>? = null,
    val modActionMsgId: String = "",
    val showCustomizeChat: Boolean = false,
    val selfBubbleStyle: ChatBubbleStyle? = null,
    val targetBubbleStyle: ChatBubbleStyle? = null,
    val selfBubbleNineResult: NinePatchResult? = null,
    val selfBubbleDarkNineResult: NinePatchResult? = null,
    val targetBubbleNineResult: NinePatchResult? = null,
    val targetBubbleDarkNineResult: NinePatchResult? = null
)
