/*
 * Links a chat screen to live channel events and turns them into view model state. run gets the
 * client and binds the channel for cid to the view model. It then routes the listed event types
 * into onChatEvent for as long as the lifecycle owner allows. That handler keeps no state of its
 * own: each branch reads the event and writes flags, room type, UI state or message list state
 * through the view model, and one case also shows a toast.
 */
package pdb.app.chat

import androidx.lifecycle.LifecycleOwner
import io.getstream.chat.android.client.ChatClient
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.chat.instant.InstantChatService
import pdb.app.common.UserContext
import pdb.app.im.api.ChatIntentData
import pdb.app.wording.R
import unnamed.AppContext
import unnamed.ChatManager
import unnamed.ChatRoomType
import unnamed.ChatUiState
import unnamed.LoadState
import unnamed.Logger
import unnamed.b11
import unnamed.bx0
import unnamed.getCommonInterest
import unnamed.getConnectedThrough
import unnamed.gy7
import unnamed.h77
import unnamed.isExpireChannel
import unnamed.isFromBubble
import unnamed.isFromContacts
import unnamed.isFromPaperPlane
import unnamed.isInstantChat
import unnamed.isLivestreamWithGroupId
import unnamed.isNotMutable
import unnamed.isPublicOrPrivateGroup
import unnamed.isRequestChannel
import unnamed.j41
import unnamed.transformState
import unnamed.wk7
import unnamed.x01
import unnamed.y01

class ChannelUpdateObserver(
    private val cid: String,
    private val viewModel: ChatViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val chatIntentData: ChatIntentData
) {
    suspend fun run() {
        val client: ChatClient = ChatManager.initClient()
        val channel = client.channel(cid)
        // Set before subscribing so the view model already holds this channel when the first event
        // reaches onChatEvent.
        viewModel.channel = channel
        // Only these event classes reach onChatEvent.
        val eventTypes: Array<Class<out j41>> = arrayOf(
            h77::class.java,
            gy7::class.java,
            wk7::class.java,
            x01::class.java,
            y01::class.java,
            b11::class.java,
            bx0::class.java
        )
        // The subscription is bound to lifecycleOwner, so event delivery follows that owner's
        // lifecycle rather than this object's.
        channel.subscribeFor(
            lifecycleOwner,
            *eventTypes
        ) { event ->
            onChatEvent(viewModel, chatIntentData, event)
        }
    }

    companion object {
        /**
         * Dispatches one event by its type; subscribed types with no branch here pass through with
         * no effect. It lives in the companion, so it depends only on its arguments and not on
         * this observer's fields.
         */
        private fun onChatEvent(
            viewModel: ChatViewModel,
            chatIntentData: ChatIntentData,
            event: j41
        ) {
            when {
                event is gy7 -> {
                    // True when the screen is visible or the message came from another user; for
                    // example, a message the current user sent while the page is hidden gives
                    // false.
                    val isMuted = viewModel.isPageVisible() || !UserContext.isCurrentUser(event.message.user.id)
                    viewModel.setNotMuted(isMuted)
                }

                event is x01 -> {
                    val chatRoomState = viewModel.chatRoomState
                    // A room already classified as FRIEND is not re-examined; it only gets
                    // notMutable set to false, then reaches updateChannel like every other case.
                    if (chatRoomState.value != ChatRoomType.FRIEND) {
                        val channel = event.channel
                        // Checks run top to bottom and the first match wins, so a channel matching
                        // several predicates, say both instant and request, is typed INSTANT. Each
                        // branch passes a freshly built ChatUiState carrying its own notMutable
                        // value.
                        when {
                            isLivestreamWithGroupId(channel) -> {
                                viewModel.chatRoomState.value = ChatRoomType.GROUP
                                viewModel.updateChatUiState {
                                    // Groups count as notMutable unless the channel is a public or
                                    // private group.
                                    val notMutable = !isPublicOrPrivateGroup(event.channel)
                                    ChatUiState(notMutable = notMutable)
                                }
                            }

                            isInstantChat(channel) -> {
                                viewModel.chatRoomState.value = ChatRoomType.INSTANT
                                viewModel.setInstantChat(true)
                                viewModel.updateChatUiState {
                                    ChatUiState(notMutable = false)
                                }
                            }

                            isRequestChannel(channel) -> {
                                viewModel.chatRoomState.value = ChatRoomType.REQUEST
                                viewModel.updateChatUiState {
                                    ChatUiState(notMutable = false)
                                }
                            }

                            isExpireChannel(channel) -> {
                                viewModel.chatRoomState.value = ChatRoomType.EXPIRED
                                viewModel.updateChatUiState {
                                    ChatUiState(notMutable = false)
                                }
                            }

                            else -> {
                                viewModel.chatRoomState.value = ChatRoomType.FRIEND
                                viewModel.updateChatUiState {
                                    ChatUiState(notMutable = isNotMutable(event.channel))
                                }
                            }
                        }
                        // Both values are read once and reused below; commonInterest goes into
                        // buildTopic in every branch that changes the message list state.
                        val connectedThrough = getConnectedThrough(channel)
                        val commonInterest = getCommonInterest(channel)
                        // Again the first match wins: a non-empty connectedThrough takes priority
                        // over the contacts, bubble and paper plane checks. A non-empty
                        // commonInterest on its own applies only when none of those matched;
                        // otherwise the message list state is left as it is.
                        when {
                            !connectedThrough.isNullOrEmpty() -> {
                                viewModel.messageListState.transformState { mls ->
                                    mls!!.copy(
                                        showIntroduction = connectedThrough,
                                        buildTopic = commonInterest
                                    )
                                }
                            }
                            isFromContacts(channel) -> {
                                viewModel.messageListState.transformState { mls ->
                                    mls!!.copy(
                                        buildTopic = commonInterest,
                                        pinned = true
                                    )
                                }
                            }
                            isFromBubble(channel) -> {
                                viewModel.messageListState.transformState { mls ->
                                    mls!!.copy(
                                        buildTopic = commonInterest,
                                        hide = true
                                    )
                                }
                            }
                            isFromPaperPlane(channel) -> {
                                viewModel.messageListState.transformState { mls ->
                                    mls!!.copy(
                                        buildTopic = commonInterest,
                                        showOpenQuestionAvatar = true
                                    )
                                }
                            }
                            !commonInterest.isNullOrEmpty() -> {
                                viewModel.messageListState.transformState { mls ->
                                    mls!!.copy(
                                        buildTopic = commonInterest
                                    )
                                }
                            }
                            else -> {
                                // no action
                            }
                        }
                    } else {
                        viewModel.updateChatUiState {
                            ChatUiState(notMutable = false)
                        }
                    }
                    // Runs for every event of this type, whichever room type or branch was chosen
                    // above, after the UI state has been set.
                    viewModel.updateChannel(event.channel)
                    Logger.log(viewModel.TAG) { "ChannelUpdatedEvent $event" }
                }

                event is y01 -> {
                    // Only events about the current user change the blocked flag; y01 sets it and
                    // b11 clears it.
                    if (UserContext.isCurrentUser(event.user.id)) {
                        viewModel.setBlocked(true)
                    }
                }

                event is b11 -> {
                    if (UserContext.isCurrentUser(event.user.id)) {
                        viewModel.setBlocked(false)
                    }
                }

                event is bx0 -> {
                    val chatId = event.j()
                    // Events for other chats are ignored; only a match with this screen's
                    // channelKey resets the instant chat service, shows the chat_deleted_toast
                    // string and puts the UI into the RESET loading state.
                    if (chatId == chatIntentData.channelKey) {
                        InstantChatService.resetInstantChat(true)
                        AppToast.show(AppContext.context.getString(R.string.chat_deleted_toast))
                        viewModel.updateChatUiState {
                            ChatUiState(showLoadingState = LoadState.RESET)
                        }
                    }
                }
            }
        }
    }
}
