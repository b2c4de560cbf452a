/*
 * Suspends until the fragment's view model reports ready, then returns.
 */
package pdb.app.chat

class AwaitModelCoroutine(val fragment: ChatFragment) {
    suspend fun run() {
        val vm = fragment.viewModel
        vm.awaitReady()
    }
}
