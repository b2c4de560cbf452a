/*
 * Renders one card-type chat message as an emoji banner and sends its two buttons back to the
 * owning chat fragment. invoke ignores its LazyItemScope and passes control to renderItem, which
 * reads the card's fields each time it composes.
 */
package pdb.app.chat

import android.annotation.SuppressLint
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import unnamed.EmojiActionBanner
import unnamed.MessageModel

/**
 * Chat list item that shows a [MessageModel.Card] message via
 * [EmojiActionBanner]. The primary action calls
 * [ChatFragment.onRequestItemClick], the secondary one
 * [ChatFragment.onRequestActionClick].
 */
internal class CardItem(
    private val message: MessageModel,
    private val fragment: ChatFragment,
) {

    @Composable
    fun invoke(p1: LazyItemScope) {
        renderItem()
    }

    @SuppressLint("ComposableNaming")
    @Composable
    private fun renderItem() {
        val card = message as MessageModel.Card
        // Nullable card fields are converted with ?.toString(), so a missing label or hint reaches
        // the banner as null and not as the text "null".
        EmojiActionBanner(
            card.emoji(),
            card.title().toString(),
            card.description().toString(),
            card.primaryLabel()?.toString(),
            card.secondaryLabel()?.toString(),
            card.hint()?.toString(),
            onActionClick = {
                fragment.onRequestItemClick(message as MessageModel.Card)
            },
            onNegativeActionClick = {
                fragment.onRequestActionClick(message as MessageModel.Card)
            },
        )
    }
}
