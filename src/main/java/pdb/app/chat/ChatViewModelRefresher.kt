/*
 * Wraps the view model's chat reload as a suspendable callable object.
 */
package pdb.app.chat

class ChatViewModelRefresher(private val viewModel: ChatViewModel) {

    suspend operator fun invoke() {
        viewModel.reloadChat()
    }
}
