/*
 * Shows a loading indicator while waiting for the view model to be ready. It then hides the
 * indicator and finishes the activity.
 */
package pdb.app.chat

class LeaveChatCoroutine(val fragment: ChatFragment) {
    suspend fun run() {
        fragment.showLoading()
        val vm = fragment.viewModel
        vm.awaitReady()
        fragment.hideLoading()
        fragment.activity?.finish()
    }
}
