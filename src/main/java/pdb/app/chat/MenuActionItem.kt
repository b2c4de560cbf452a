package pdb.app.chat

import android.annotation.SuppressLint
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import unnamed.MenuActionRow
import unnamed.MessageModel

/**
 * Chat list item that shows a [MessageModel.Menu] message via [MenuActionRow].
 * A click is handed to [ChatFragment.onMenuAction].
 */
internal class MenuActionItem(
    private val message: MessageModel,
    private val fragment: ChatFragment,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(p1: LazyItemScope) {
        renderItem()
    }

    @SuppressLint("ComposableNaming")
    @Composable
    private fun renderItem() {
        // The message is cast again inside the click lambda; both casts throw unless it is a Menu.
        MenuActionRow(
            model = message as MessageModel.Menu,
            onClick = { fragment.onMenuAction(message as MessageModel.Menu) },
        )
    }
}
