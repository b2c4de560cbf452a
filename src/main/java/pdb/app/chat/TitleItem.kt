package pdb.app.chat

import android.annotation.SuppressLint
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import pdb.app.wording.R
import unnamed.ChatHeader
import unnamed.MessageModel

/**
 * Chat list item that shows the header of a [MessageModel.Title] message.
 * Uses the message's own title when present, otherwise a localized title for
 * bubbling or paper-plane chats; shows nothing if none applies.
 */
internal class TitleItem(private val message: MessageModel) {

    @Composable
    fun invoke(p1: LazyItemScope) {
        renderItem()
    }

    @SuppressLint("ComposableNaming")
    @Composable
    private fun renderItem() {
        val titleMessage = message as MessageModel.Title
        // An empty title counts as absent, so a blank header is never drawn from the message
        // itself.
        val title: CharSequence? = when {
            !titleMessage.title().isNullOrEmpty() -> titleMessage.title()
            // Bubbling is checked before paper plane, so a message reporting both gets the
            // bubbling title.
            titleMessage.isFromBubbling() -> stringResource(R.string.chat_from_bubbling_title)
            titleMessage.isFromPaperPlane() -> stringResource(R.string.chat_from_paper_plane_title)
            else -> null
        }
        // When no branch yields a title, nothing is emitted and the row takes no space.
        title?.let { text ->
            ChatHeader(text = text.toString())
        }
    }
}
