/*
 * Renders a call-out chat message inside a padded, full-width container. invoke ignores its
 * LazyItemScope and passes control to renderItem, so the item draws the same way wherever the list
 * places it.
 */
package pdb.app.chat

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.CallOutMessage
import unnamed.MessageModel

/**
 * Chat list item that shows a [MessageModel.CallOut] message inside a
 * full-width, padded box. The message is cast unconditionally.
 */
internal class ImageBubbleItem(private val message: MessageModel) {

    @Composable
    fun invoke(p1: LazyItemScope) {
        renderItem()
    }

    @SuppressLint("ComposableNaming")
    @Composable
    private fun renderItem() {
        // The 32dp horizontal inset keeps the call-out away from the screen edges, and the 16dp
        // above and below separates it from neighbouring rows.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            CallOutMessage(
                modifier = Modifier,
                callOut = message as MessageModel.CallOut,
            )
        }
    }
}
