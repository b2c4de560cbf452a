/*
 * Sets showCustomizeChat on the chat screen state, treating null as false; does nothing while the
 * state is null.
 */
package pdb.app.chat

class ChatTranslationStateUpdater(private val viewModel: ChatViewModel) {

    suspend operator fun invoke(status: Boolean?) {
        viewModel.chatScreenLiveData().apply {
            value = value?.copy(
                showCustomizeChat = status == true
            )
        }
    }
}
