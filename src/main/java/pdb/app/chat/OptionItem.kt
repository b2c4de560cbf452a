package pdb.app.chat

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.MessageModel
import unnamed.SimpleContent

/**
 * Chat list item that shows a [MessageModel.MessageContent] message via
 * [SimpleContent], full width with vertical padding. Selecting an option calls
 * [ChatFragment.onMessageAction] with the message; the selected option itself
 * is not passed on.
 */
internal class OptionItem(
    private val message: MessageModel,
    private val fragment: ChatFragment,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(p1: LazyItemScope) {
        renderItem()
    }

    @SuppressLint("ComposableNaming")
    @Composable
    private fun renderItem() {
        // The casts here throw ClassCastException unless the message is a MessageContent.
        SimpleContent(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            simpleContent = message as MessageModel.MessageContent,
            onActionClick = { fragment.onMessageAction(message as MessageModel.MessageContent) },
        )
    }
}
