package unnamed

import pdb.app.repo.user.customize_chat.ChatBubbleStyle

/**
 * The customize chat screen's state: the bubble styles the server offers, the one the user picked
 * ("0" or empty: the default bubble), the decoded nine-patches by image URL, and the load state.
 */
data class CustomizeChatUiState(
    val selectedStyleId: String = "",
    val chatBubbleStyles: List<ChatBubbleStyle> = emptyList(),
    val styleMap: Map<String, NinePatchResult> = emptyMap(),
    val loadState: LoadState = LoadState.NONE,
)
