/*
 * Waits for the view model to be ready, then finishes the host activity.
 */
package pdb.app.chat

class FinishActivityCoroutine(val fragment: ChatFragment) {
    suspend fun run() {
        val vm = fragment.viewModel
        vm.awaitReady()
        fragment.activity?.finish()
    }
}
