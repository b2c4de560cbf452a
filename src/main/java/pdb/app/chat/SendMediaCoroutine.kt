/*
 * Sends the selected media items one by one, in list order, as media messages to the view model's
 * current send target, suspending 20 ms after each send. sendTarget() is read again for every
 * item.
 */
package pdb.app.chat

import github.leavesczy.matisse.MediaResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SendMediaCoroutine(
    private val items: List<MediaResource>,
    private val fragment: ChatFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        items.forEach {

            // Stops sending the remaining items once the fragment is detached
            fragment.viewModel.sendMediaMessage(
                fragment.context ?: return,
                it.f(),
                fragment.viewModel.sendTarget()
            )

            delay(20)
        }
    }
}
