/*
 * Translates one message into the user's language and stores the text in the view model's
 * translation map, keyed by message id. It first asks the chat client to translate the message. If
 * that returns a failure, it falls back to translateText on the raw message text. Either way, a
 * new update token is written to UI state so observers redraw.
 */
package pdb.app.chat

import io.getstream.chat.android.models.Message
import unnamed.ChannelEvent
import unnamed.ChatManager
import unnamed.IdGenerator
import unnamed.MessageModel
import unnamed.translateText

class TranslateMessage(
    private val messageItem: MessageModel.Item,
    private val viewModel: ChatViewModel
) {
    suspend fun start() {
        val language = ChatManager.getLanguageCode()
        val message = messageItem.message()
        val client = ChatManager.initClientDefault()
        val result = client.translate(message.id, language).await()
        if (result !is ChannelEvent.Failure) {
            val id = message.id
            val translated = result.successValue() as Message
            viewModel.translations.put(id, translated.getTranslation(language))
            viewModel.uiState.value = viewModel.uiState.value.copy(updateToken = IdGenerator.newId())
        } else {
            // fall back to translating the text directly
            val text = message.text
            val pair = translateText(text, language)
            viewModel.translations[message.id] = pair.second
            viewModel.uiState.value = viewModel.uiState.value.copy(updateToken = IdGenerator.newId())
        }
    }
}
