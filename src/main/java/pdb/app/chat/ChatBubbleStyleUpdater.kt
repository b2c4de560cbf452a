/*
 * Writes a new self bubble style into the chat screen state, caching any non-null style with the
 * bubble manager first.
 */
package pdb.app.chat

import pdb.app.repo.user.customize_chat.ChatBubbleStyle

class ChatBubbleStyleUpdater(private val viewModel: ChatViewModel) {

    suspend operator fun invoke(style: ChatBubbleStyle?) {

        viewModel.chatScreenLiveData().apply {
            // While the screen state is still null the safe call skips the argument entirely, so
            // nothing is cached and the state stays null.
            value = value?.copy(selfBubbleStyle = style?.also { viewModel.bubbleManager()?.cacheBubbleStyle(it) })
        }
    }
}
