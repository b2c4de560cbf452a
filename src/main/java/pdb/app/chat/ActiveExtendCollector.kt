/*
 * When the collected flag is true, reveals the chat input panel and detaches the active-extend
 * view; false values and emissions after the lifecycle is destroyed change nothing.
 */
package pdb.app.chat

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import unnamed.removeFromParent

class ActiveExtendCollector(
    private val lifecycle: Lifecycle,
    private val fragment: ChatFragment
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(value: Boolean) {

        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

        if (value) {

            fragment.binding.chatInputPanel.isVisible = true

            fragment.activeExtendBinding?.root?.removeFromParent()
        }
    }
}
