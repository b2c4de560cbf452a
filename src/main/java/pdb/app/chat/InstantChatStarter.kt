/*
 * Asks the server to start an instant chat and sets the chat UI load state around the call. The
 * state is LOADING before the call, ERROR if the call throws, and RESET at the end whenever the
 * call completes. An instant-chat payload in the response goes to the instant chat service, and
 * any API error in the response goes to the shared error handler.
 */
package pdb.app.chat

import pdb.app.chat.instant.InstantChatService
import pdb.app.im.api.StartInstantChatData
import pdb.app.network.Result
import unnamed.ApiClientProvider
import unnamed.ChatUiState
import unnamed.ErrorHandling
import unnamed.LoadState
import unnamed.StartChatApi

class InstantChatStarter(
    private val viewModel: ChatViewModel
) {
    suspend fun start() {
        viewModel.updateChatUi { withLoading(it) }
        val outcome = runCatching {
            ApiClientProvider.retrofit().create(StartChatApi::class.java).startChat()
        }
        if (outcome.isSuccess) {
            // A success holds a Result; its data is used only when it is a StartInstantChatData.
            val response = outcome.getOrNull() as Result<*>
            (response.data as? StartInstantChatData)?.let { InstantChatService.startInstantChat(it) }
        }
        if (outcome.isFailure) {
            viewModel.updateChatUi { withError(it) }
        }
        (outcome.getOrNull() as? Result<*>)?.error?.let {
            ErrorHandling.handleApiError(it)
        }
        viewModel.updateChatUi { withReset(it) }
    }

    companion object {
        private fun withLoading(p: ChatUiState): ChatUiState = p.copy(loadState = LoadState.LOADING)

        private fun withError(p: ChatUiState): ChatUiState = p.copy(loadState = LoadState.ERROR)

        private fun withReset(p: ChatUiState): ChatUiState = p.copy(loadState = LoadState.RESET)
    }
}
