/*
 * Holds a composable that draws the request-chat bottom action bar. Its close callback dismisses
 * input, and its reset callback reloads the chat view model.
 */
package pdb.app.chat

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import unnamed.RequestChatBottomAction

class RequestChatBottomActionContent(
    private val fragment: ChatFragment
) {
    @Composable
    private fun AnimatedVisibilityScope.renderBarActions() {
        RequestChatBottomAction(
            onCloseRequested = {
                fragment.getChatViewModel().dismissInput()
            },
            onResetRequested = {
                fragment.getChatViewModel().reload()
            })
    }
}
