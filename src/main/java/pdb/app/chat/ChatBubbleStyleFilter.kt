/*
 * Passes the bubble style through only when customization is explicitly allowed; a null style or
 * null permission yields null.
 */
package pdb.app.chat

import pdb.app.repo.user.customize_chat.ChatBubbleStyle

class ChatBubbleStyleFilter() {
    operator fun invoke(style: ChatBubbleStyle?, canCustomizeChat: Boolean?): ChatBubbleStyle? {
        style ?: return null
        canCustomizeChat ?: return null
        return if (canCustomizeChat) style else null
    }
}
