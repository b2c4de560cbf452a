package pdb.app.chat

class LeaveChatCoroutine(val fragment: ChatFragment) {
    suspend fun run() {
        // The loader stays up until the view model is ready and the chat is reset.
        fragment.showLoader()
        val vm = fragment.viewModelOf()
        vm.awaitReady()
        fragment.resetChat()
        fragment.activity?.finish()
    }
}
