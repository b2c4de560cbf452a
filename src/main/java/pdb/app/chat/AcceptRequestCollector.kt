/*
 * Applies each accept-request state to the chat fragment. Loading shows while the request is
 * pending. Acceptance opens the input panel and drops the accept-request view, and a decline
 * finishes the host activity.
 */
package pdb.app.chat

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import unnamed.AcceptRequestState
import unnamed.removeFromParent

class AcceptRequestCollector(
    private val lifecycle: Lifecycle,
    private val fragment: ChatFragment
) : suspend (AcceptRequestState) -> Unit {

    override suspend fun invoke(value: AcceptRequestState) {

        // Ignores emissions that arrive after the lifecycle is destroyed.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

        if (value.isRequestPending()) {

            fragment.showLoading()

        } else {

            fragment.hideLoading()
        }

        if (value.isAccepted()) {

            fragment.binding.chatInputPanel.isVisible = true

            fragment.setRequestAccepted(true)

            fragment.acceptRequestBinding?.root?.removeFromParent()

        } else if (value.isDeclined()) {

            fragment.activity?.finish()
        }
    }
}
