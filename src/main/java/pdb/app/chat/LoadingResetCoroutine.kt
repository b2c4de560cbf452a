/*
 * Sets the view model's loading flag false for any channel event.
 */
package pdb.app.chat

import unnamed.ChannelEvent

class LoadingResetCoroutine(private val viewModel: ChatViewModel) {
    suspend operator fun invoke(event: ChannelEvent) {
        viewModel.loadingState.value = false
    }
}
