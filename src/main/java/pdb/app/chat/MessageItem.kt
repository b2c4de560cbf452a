/*
 * Renders one chat message as a lazy list item and wires each of its gestures back to the
 * fragment. It casts the item to MessageModel.Message and works out the translation coin state. It
 * then hands everything to renderMessageContainer, together with one callback per action: long
 * press, swipe, retry, bookmark, options, delete, jump to reply, reaction, menu and refresh. Most
 * callbacks forward to helpers on the ChatFragment companion. Picking a reaction or a menu entry
 * then refreshes the messages. Jumping to a reply launches a coroutine in the given scope and
 * scrolls the shared LazyListState to the replied-to message within the messages list.
 */
package pdb.app.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.geometry.Offset
import app.base.ui.popup.MenuPopup
import pdb.app.chat.message.components.renderMessageContainer
import pdb.app.common.UserContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ChatScreenState
import unnamed.LoadState
import unnamed.LocalReaction
import unnamed.MessageModel
import unnamed.MessageState

internal class MessageItem(private val msg: MessageModel, private val translateState: State<MessageState?>, private val chatState: ChatScreenState, private val fragment: ChatFragment, private val scope: CoroutineScope, private val messages: List<MessageModel>, private val listState: LazyListState) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        renderMessageItem(p1, p2, p3)
    }

    // The Compose compiler takes a function with a `$composer` parameter for one it made composable
    // (and asserts on it), so the parameters go by plain names.
    private fun renderMessageItem(`$this$item`: LazyItemScope, composer: Composer, changed: Int) {
        // Skips the whole group when the changed mask reads 16 under mask 17 and the composer is
        // skipping, as changed = 16 would.
        if (changed and 17 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-785474110, changed, -1, "pdb.app.chat.ChatFragment.onViewCreated.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatFragment.kt:631)")
            }
            // The item must be a MessageModel.Message; any other model type throws a
            // ClassCastException here.
            val gk = msg as MessageModel.Message

            // Shows the coin prompt only to users who are not pro and only when the translate
            // state asks for it. A null state gives false.
            val me = !UserContext.Companion.isPro() && translateState.value?.translateShowCoin == true
            // Falls back to 5 when the state or its coin value is null.
            val translate = translateState.value?.translateCoin ?: 5

            // The mode is passed as a lambda, so translateState is read when the container calls
            // it rather than once here. Every other callback captures this item's gk.
            renderMessageContainer(chatState, gk, { MessageItem.Companion.resolveMode(translateState) }, me, translate, { offset ->
                MessageItem.Companion.onMessageLongPress(fragment, gk, offset)
            }, {
                MessageItem.Companion.onMessageSwipe(fragment, gk)
            }, {
                MessageItem.Companion.onMessageRetry(fragment, gk)
            }, {
                MessageItem.Companion.onMessageBookmark(fragment, gk)
            }, {
                MessageItem.Companion.onMessageOption(fragment, gk)
            }, {
                MessageItem.Companion.onMessageDelete(fragment, gk)
            }, {
                MessageItem.Companion.launchScrollToReply(scope, gk, messages, listState)
            }, {
                MessageItem.Companion.onReactionPicked(fragment, gk, it)
            }, {
                MessageItem.Companion.onMenuItemSelected(fragment, gk, it)
            }, {
                MessageItem.Companion.onRefresh(fragment)
            }, composer, 0, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    companion object {
        /**
         * Yields LoadState.NONE when either the state value or its translateState is null.
         */
        private fun resolveMode(translateState: State<MessageState?>): LoadState {
            return translateState.value?.translateState ?: LoadState.NONE
        }

        private fun onMessageOption(fragment: ChatFragment, gk: MessageModel) {
            ChatFragment.Companion.getViewModel(fragment).showMessageOptions(gk as MessageModel.Message)
        }

        private fun onMessageDelete(fragment: ChatFragment, gk: MessageModel) {
            ChatFragment.Companion.getViewModel(fragment).deleteMessage(gk as MessageModel.Message)
        }

        private fun launchScrollToReply(scope: CoroutineScope, msg: MessageModel, messages: List<MessageModel>, listState: LazyListState) {
            scope.launch {
                // Ends the coroutine without scrolling when the item is not a Message or has no
                // replyTo.
                val replyTo = (msg as? MessageModel.Message)?.message?.replyTo ?: return@launch
                // Matches on the message id and takes the last match. For example, if positions 0
                // and 2 share the id, the list scrolls to 2.
                val index = messages.indexOfLast { message ->
                    (message as? MessageModel.Message)?.message?.id == replyTo.id
                }

                // Only -1 (not found) is skipped; every found index, the first item included,
                // scrolls.
                if (index >= 0) {
                    listState.scrollToItem(index)
                }
            }
        }

        /**
         * The refresh runs after the reaction is applied, so the list redraws with the change.
         */
        private fun onReactionPicked(fragment: ChatFragment, gk: MessageModel, it: LocalReaction) {
            ChatFragment.Companion.pickReaction(fragment, it, gk as MessageModel.Message)
            ChatFragment.Companion.refreshMessages(fragment)
        }

        /**
         * Like a reaction, a menu choice is applied first and the messages are refreshed
         * afterwards.
         */
        private fun onMenuItemSelected(fragment: ChatFragment, gk: MessageModel, it: MenuPopup.Menu) {
            ChatFragment.Companion.selectMenuItem(fragment, it, gk as MessageModel.Message)
            ChatFragment.Companion.refreshMessages(fragment)
        }

        private fun onRefresh(fragment: ChatFragment) {
            ChatFragment.Companion.refreshMessages(fragment)
        }

        private fun onMessageLongPress(fragment: ChatFragment, gk: MessageModel, offset: Offset) {
            ChatFragment.Companion.longPressMessage(fragment, gk as MessageModel.Message, null)
        }

        private fun onMessageSwipe(fragment: ChatFragment, gk: MessageModel) {
            ChatFragment.Companion.swipeMessage(fragment, gk as MessageModel.Message)
        }

        private fun onMessageRetry(fragment: ChatFragment, gk: MessageModel) {
            ChatFragment.Companion.retryMessage(fragment, gk as MessageModel.Message)
        }

        private fun onMessageBookmark(fragment: ChatFragment, gk: MessageModel) {
            ChatFragment.Companion.bookmarkMessage(fragment, gk as MessageModel.Message)
        }
    }
}
