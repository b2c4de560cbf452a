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
 * Chat list item that shows a [MessageModel.Options] message via
 * [SimpleContent], full width with vertical padding. Selecting an option calls
 * [ChatFragment.onOptionSelected] with the message; the selected option itself
 * is not passed on.
 */
internal class OptionItem(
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
        // The casts here throw ClassCastException unless the message is Options.
        SimpleContent(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            message = message as MessageModel.Options,
            onOptionSelected = { fragment.onOptionSelected(message as MessageModel.Options) },
        )
    }
}
