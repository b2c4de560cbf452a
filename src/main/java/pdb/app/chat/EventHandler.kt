/*
 * Routes events from the app-wide event bus into changes on the chat view model. start subscribes
 * a handler that checks each event's type in order and takes the first matching branch; events
 * that match none are ignored. Relation and group events also have to concern the target user or
 * group that is currently loaded. Relation, banner and blocked-user events rewrite UI state
 * through the helper functions below. User-loaded, group, send and share events call view-model
 * actions instead.
 */
package pdb.app.chat

import androidx.lifecycle.LifecycleOwner
import pdb.app.im.api.ChatIntentData
import pdb.app.im.api.models.GroupMember
import unnamed.AppContext
import unnamed.BannerEvent
import unnamed.ChatUiState
import unnamed.EventBus
import unnamed.FeedItem
import unnamed.GroupChangedEvent
import unnamed.MessageListExtra
import unnamed.RelationChangedEvent
import unnamed.SendEvent
import unnamed.ShareEvent
import unnamed.ShareLinks
import unnamed.UserBlockedEvent
import unnamed.UserLoadedEvent
import unnamed.doOnStart
import unnamed.transformState

class EventHandler(
    private val chatIntentData: ChatIntentData,
    private val viewModel: ChatViewModel,
    private val lifecycleOwner: LifecycleOwner
) {
    /**
     * Each event from the bus is passed to handleEvent together with this handler's intent data,
     * view model and lifecycle owner.
     */
    suspend fun start() {
        EventBus.subscribe { event -> handleEvent(chatIntentData, viewModel, lifecycleOwner, event) }
    }

    companion object {
        private fun handleEvent(chatIntentData: ChatIntentData, viewModel: ChatViewModel, lifecycleOwner: LifecycleOwner, event: FeedItem) {
            when {
                event is UserLoadedEvent -> {
                    chatIntentData.targetUser?.let { viewModel.setUserId(it.id) }
                }
                // This compares against the loaded target user's id, so relation changes for any
                // other user fall through unhandled.
                event is RelationChangedEvent && event.userId() == viewModel.uiState.value.targetUserInfo?.id -> {
                    viewModel.uiState.transformState { state -> applyRelationState(event, state) }
                }
                event is GroupChangedEvent && event.groupId() == viewModel.groupId -> {
                    viewModel.reloadChat()
                }
                event is SendEvent -> {
                    // If the coin consumer accepts the event, it is not sent; only events it
                    // rejects go to the event sender.
                    if (!viewModel.coinConsumer.tryConsume(event)) {
                        viewModel.eventSender.send(event)
                    }
                }
                event is ShareEvent -> {
                    val link = ShareLinks.createShareLink(event.content().id(), event.content().title(), event.content().desc(AppContext.get()))
                    viewModel.sendShare(link)
                }
                event is UserBlockedEvent -> {
                    lifecycleOwner.lifecycle.doOnStart(true) {
                        selectGroupMembers(viewModel)
                    }
                }
                event is BannerEvent -> {
                    viewModel.updateChatUi { state -> withPayload(event, state) }
                }
            }
        }

        /**
         * This mutates the existing target user object in place. When there is no target user
         * info, the update is skipped but a fresh token is still returned.
         */
        private fun applyRelationState(event: RelationChangedEvent, state: MessageListExtra): MessageListExtra {
            val item = state.targetUserInfo
            item?.updateRelationState(event.relationState(), null)
            // a new token makes observers redraw the updated relation
            return state.copy(
                targetUserInfo = state.targetUserInfo,
                updateToken = System.currentTimeMillis()
            )
        }

        /**
         * Only full group members whose ids are in the blocked-id set are kept. With no members or
         * no matches, the chat UI state is left unchanged.
         */
        private fun selectGroupMembers(viewModel: ChatViewModel) {
            val list = viewModel.uiState.value.fullGroupMembers
                ?.filter { UserBlockedEvent.blockedIds().contains(it.id) }
            if (!list.isNullOrEmpty()) {
                viewModel.chatUiState.transformState { state -> withMemberUsers(list, state) }
            }
        }

        private fun withMemberUsers(list: List<GroupMember>, state: ChatUiState): ChatUiState = ChatUiState(
            blockedUsers = list.map { it.user }
        )

        private fun withPayload(event: BannerEvent, state: ChatUiState): ChatUiState = ChatUiState(
            payload = event.payload()
        )
    }
}
