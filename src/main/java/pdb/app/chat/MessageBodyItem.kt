/*
 * Renders a user-info chat message as a profile header, passing its profile and its isRevealed and
 * isIrl flags unchanged.
 */
package pdb.app.chat

import android.annotation.SuppressLint
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import unnamed.MessageModel
import unnamed.UserInfoHeader

/**
 * Chat list item that shows a [MessageModel.UserInfoCard] message via [UserInfoHeader].
 * The message is cast unconditionally.
 */
internal class MessageBodyItem(private val message: MessageModel) :
    @Composable (LazyItemScope) -> Unit {

    /**
     * Implementing the composable function type lets the list call this item directly; the scope
     * argument is ignored.
     */
    @Composable
    override fun invoke(p1: LazyItemScope) {
        renderItem()
    }

    @SuppressLint("ComposableNaming")
    @Composable
    private fun renderItem() {
        val userMessage = message as MessageModel.UserInfoCard
        UserInfoHeader(
            userMessage.profile(),
            userMessage.isRevealed,
            userMessage.isIrl,
        )
    }
}
