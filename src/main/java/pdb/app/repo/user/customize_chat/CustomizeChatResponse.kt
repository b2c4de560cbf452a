/*
 * Bundles the available name colors and chat bubble styles with the ID selected in each list.
 */
package pdb.app.repo.user.customize_chat

import androidx.annotation.Keep
import pdb.app.repo.user.NameColor

@Keep
data class CustomizeChatResponse(
    val selectedNameColorID: String,
    val nameColors: List<NameColor>,
    val selectedChatBubbleStyleID: String,
    val chatBubbleStyles: List<ChatBubbleStyle>,
)
