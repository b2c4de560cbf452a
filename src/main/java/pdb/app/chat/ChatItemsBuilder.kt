/*
 * Builds the ordered list of chat row models from a channel's messages, the members' read states
 * and the chat view model's state. build() does the whole job in one call. It puts the user header
 * and a connection banner first and turns each visible message into a row, holding back the
 * current user's unsynced messages. It then marks read receipts and read-more, appends read
 * banners, the held-back messages and footer or request banners, and updates the view model's
 * has-more flag. It also writes to shared view-model state (the role cache, has-more, the pro flag
 * updater and render statistics), so each call has effects beyond the list it returns.
 */
package pdb.app.chat

import android.os.SystemClock
import io.getstream.chat.android.models.ChannelUserRead
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SyncStatus
import java.util.ArrayList
import pdb.app.common.ChatCompatibilityUtils
import pdb.app.common.UserContext
import pdb.app.network.UserConfigs
import pdb.app.repo.user.User
import pdb.app.wording.R
import unnamed.AppContext
import unnamed.ChatType
import unnamed.EmojiParser
import unnamed.IrlInfoCard
import unnamed.Logger
import unnamed.MessageListExtra
import unnamed.MessageModel
import unnamed.TimeFormatter
import unnamed.getOtherUser
import unnamed.getCommonInterest
import unnamed.isCreatedByCurrentUser
import unnamed.isRequestChannel
import unnamed.isPro
import unnamed.getCustomMessageType
import unnamed.isDeleted
import unnamed.isLinkAttachment
import unnamed.isAudio
import unnamed.isImage
import unnamed.isPaperPlane
import unnamed.getJoinGroupUserId
import unnamed.buildReactionItems
import unnamed.getFullAllEmojiCount
import unnamed.getCreatedAtMillis
import unnamed.isReadChecked
import unnamed.getI18nText
import unnamed.getNestedExtra

/**
 * 根据消息、已读信息和会话状态构建聊天列表项。
 */
class ChatItemsBuilder(
    private val chatType: ChatType,
    private val msgListExtra: MessageListExtra,
    private val viewModel: ChatViewModel,
    private val reads: List<ChannelUserRead>,
    private val messages: List<Message>,
    private val isProUser: Boolean,
    private val enableTranslation: Boolean
) {

    /**
     * Returns a new list on every call. Rows appear in insertion order, so the order of the blocks
     * below is the order on screen.
     */
    fun build(): List<MessageModel> {
        // Uses a monotonic clock so the render cost measured at the end is not affected by changes
        // to the wall clock.
        val startTime = SystemClock.elapsedRealtime()
        val result = ArrayList<MessageModel>()
        // Collects the current user's messages whose status is not COMPLETED. They stay out of
        // result during the loop so that they land after all settled rows, wherever they sit in
        // messages.
        val pendingItems = ArrayList<MessageModel.MessageItem>()

        // 添加用户头部信息
        if (chatType != ChatType.GROUP) {
            // Non-group chats get one header, taken from targetUserInfo if present, otherwise
            // built from the current channel state. add returns a Boolean, so the elvis branch
            // runs only when targetUserInfo is null. If both sources are null, no header is added.
            msgListExtra.targetUserInfo?.let {
                result.add(
                    MessageModel.UserHeader(
                        it,
                        msgListExtra.updateToken,
                        chatType == ChatType.INSTANT,
                        viewModel.currentChannelState.value?.user?.isPro() == true,
                        ChatCompatibilityUtils.isIrlEnabled(viewModel.userContext)
                    )
                )
            } ?: viewModel.currentChannelState.value?.let {
                // Fallback user built from the channel state fields, with an empty second argument
                // and no update token.
                result.add(
                    MessageModel.UserHeader(
                        User(
                            it.id,
                            "",
                            it.image,
                            null,
                            it.nickname,
                            null,
                            null,
                            null,
                            false,
                            it.roles,
                            it.costSum,
                            null
                        ),
                        updateToken = null,
                        chatType == ChatType.INSTANT,
                        it.user?.isPro() == true,
                        ChatCompatibilityUtils.isIrlEnabled(viewModel.userContext)
                    )
                )
            }

            // Instant chats also get the call-out banner when the other user's id is unknown or
            // hasUserKey reports no key for it.
            if (chatType == ChatType.INSTANT) {
                val otherUserId = viewModel.chatRoom?.getOtherUser()?.id
                if (otherUserId == null || !ChatCompatibilityUtils.hasUserKey(otherUserId)) {
                    result.add(
                        MessageModel.CallOutBanner(
                            "instantCallOut",
                            "🧡",
                            AppContext.current().getString(R.string.instant_chat_guide_title),
                            AppContext.current().getString(R.string.instant_chat_call_out_desc)
                        )
                    )
                }
            }

        }
        // 添加连接信息
        msgListExtra.connectedThrough?.let {
            // At most one connection banner is added. Each let returns the non-null Boolean from
            // add, which stops the elvis chain, so the first non-null of connectedThrough,
            // fromContacts, showFromBubble and showFromPlane wins.
            result.add(
                MessageModel.ConnectedBanner(
                    isPlaneUser = false,
                    fromBubble = false,
                    tips = AppContext.application()
                        .getString(R.string.chat_connected_through_x, it)
                )
            )
        }?: msgListExtra.fromContacts?.let {
            result.add(
                MessageModel.ConnectedBanner(
                    isPlaneUser = true,
                    fromBubble = false,
                    tips = AppContext.application().getString(R.string.chat_from_contacts)
                )
            )
        } ?: msgListExtra.showFromBubble?.let {
            result.add(
                MessageModel.ConnectedBanner(
                    isPlaneUser = true,
                    fromBubble = false
                )
            )
        } ?: msgListExtra.showFromPlane?.let {
            result.add(
                MessageModel.ConnectedBanner(
                    isPlaneUser = false,
                    fromBubble = true
                )
            )
        }

        // 获取对方的已读时间
        val read = reads.find { it.user.id != UserContext.currentUserId() }
        // Falls back to -1 when there is no peer read entry or no lastRead, so the "at or before"
        // check below matches no message with a non-negative creation time. The peer entry is the
        // first read whose user is not the current user, which in a group is simply the first one
        // found.
        val peerReadTime = read?.lastRead?.time ?: -1L

        // Becomes true once any non-system, non-shadowed message comes from someone else. The
        // request footer further down depends on it.
        var hasOthersMessage = false
        // Holds the last message that actually produced a date header and is passed to
        // getDateSeparator as the comparison point.
        var lastDateMessage: Message? = null
        // 处理消息列表，将消息添加到 result / pendingItems 中
        messages.forEachIndexed { index, message ->
            if (message.shadowed) return@forEachIndexed
            // System messages become plain content rows. They get no date header handling and
            // never touch hasOthersMessage.
            val customType = getCustomMessageType(message)
            if (message.type == "system") {
                // The greet action with code 1001 is attached only to a joinGroup message for a
                // user other than the current one.
                val action = if (customType == "joinGroup"
                    && !UserContext.isCurrentUser(getJoinGroupUserId(message))
                ) {
                    MessageModel.MessageAction(
                        1001,
                        AppContext.application().getString(R.string.chat_group_joined_greet),
                        message
                    )
                } else null

                result.add(
                    MessageModel.MessageContent(
                        messageId = message.id,
                        messageContent = message.text,
                        style = message.extraData["style"] as? String,
                        action = action
                    )
                )
            } else {
                // The order of the branches decides the type. A deleted message is always 0
                // whatever its attachments. A message with both a link and an image attachment is
                // 2, because the link check comes first. Attachment-only messages without text get
                // 2147483646, unless one attachment is a paper plane, which gives 0.
                val currentType = when {
                    message.isDeleted() -> 0
                    customType == "awardMessage" -> 5
                    customType == "musicTrack" -> 4
                    customType == "groupChatInvitation" -> 2147483637
                    customType == "irlMessage" -> 1
                    message.attachments.any { it.isLinkAttachment() } -> 2
                    message.attachments.any { it.isAudio() } -> 3
                    message.attachments.any { it.isImage() } -> 1
                    message.text.isEmpty() && message.attachments.isNotEmpty() ->
                        if (message.attachments.any { it.isPaperPlane() }) 0 else 2147483646
                    else -> 0
                }
                // 判断是否为表情
                val isEmoji = if (currentType == 0) {
                    // Counts emoji only for type 0, and only if every parsed segment is an emoji.
                    // For example, two emoji and nothing else gives 2, and "hi" followed by one
                    // emoji gives 0.
                    val segments = EmojiParser.parseMixedEmoji(message.text)
                    val emojiSegments = segments.filter { it.isEmoji }
                    if (segments.size == emojiSegments.size) emojiSegments.size else 0
                } else 0

                // 是否我发送的
                val isMine = UserContext.isCurrentUser(message.user.id)


                // 是否显示时间（与上一条同一用户且时间相近时不显示）
                val showTimestamp = if (currentType == 5) {
                    // Award messages always show their timestamp.
                    true
                } else {
                    // The previous message comes from messages, not result, so it can be a system
                    // or shadowed message. The timestamp is hidden only when the same user sent
                    // the previous message and TimeFormatter puts both times in one group.
                    val previous = messages.getOrNull(index - 1)
                    !(previous != null && previous.user.id == message.user.id &&
                            TimeFormatter.isSameGroup(message.getCreatedAtMillis(), previous.getCreatedAtMillis()))
                }


                // 群聊中他人发送的消息
                val showSender = !isMine && chatType == ChatType.GROUP


                // 处理Reaction数据
                val reactionItems = message.buildReactionItems(
                    ChatViewModel.getReactionMap(viewModel),
                    ChatViewModel.getUnrepliedFriend(viewModel),
                    ChatViewModel.getSelectedReactions(viewModel),
                )

                // A deleted message counts as COMPLETED. An image message whose attachment has a
                // positive file size and a non-empty imageUrl is also COMPLETED whatever its
                // syncStatus says, so it is not held back as pending.
                val messageStatus = when {
                    message.isDeleted() -> SyncStatus.COMPLETED
                    currentType == 1 -> {
                        val file = message.attachments.find { it.isImage() }
                        if (file != null && file.fileSize > 0) {
                            val fileUrl = file.imageUrl
                            if (fileUrl.isNullOrEmpty()) {
                                message.syncStatus
                            } else {
                                SyncStatus.COMPLETED
                            }
                        } else {
                            message.syncStatus
                        }
                    }
                    else -> message.syncStatus
                }

                val emojiCount = isEmoji

                // True only for instant chats.
                val timeStampShowDelete = chatType == ChatType.INSTANT

                // 是否可以显示翻译
                val showTranslate = if(currentType == 0 && getFullAllEmojiCount(message) <= 0){
                    // Translation is offered for plain type-0 messages with no full-emoji count,
                    // when translation is enabled or a translation is already cached for this
                    // message id.
                    enableTranslation || ChatViewModel.getTranslations(viewModel)[message.id].isNullOrEmpty().not()
                }else{
                    false
                }

                // The cached translation itself, or null when there is none.
                val showTranslateBtn = ChatViewModel.getTranslations(viewModel)[message.id]


                // The role badge applies only to rows that show the sender. The view model's role
                // cache is tried first, then groupMembers. A role found there is written back into
                // the cache so later messages from the same user skip the search. A null role is
                // never cached.
                val showRoleBadge = if(showSender){
                    ChatViewModel.getUserRoles(viewModel)[message.user.id] ?: msgListExtra.groupMembers?.firstOrNull{ it.user.id == message.user.id }
                        ?.let {
                            it.role?.let { roleValue ->
                                val role = roleValue
                                ChatViewModel.getUserRoles(viewModel)[message.user.id] = role
                                role
                            }
                        }
                }else{
                    null
                }

                // True for the current user's messages created at or before the peer's last-read
                // time.
                val showRead = isMine && message.getCreatedAtMillis() <= peerReadTime

                // The card is built only when both title and content are present in the nested
                // extra data.
                val irlInfoCard = if (customType == "irlInfoCard") {
                    val title = message.extraData
                        .getNestedExtra("irlInfoCard", "cardTitle") as String?

                    val content = message.extraData
                        .getNestedExtra("irlInfoCard", "cardContent") as String?

                    if (title != null && content != null) {
                        IrlInfoCard(title, content)
                    } else {
                        null
                    }
                } else null

                // readUser starts as null. At most one item gets a read user later, after the
                // loop.
                val item = MessageModel.MessageItem(
                    message = message,
                    isMine = isMine,
                    showTimestamp = showTimestamp,
                    type = currentType,
                    readUser = null,
                    reactions = reactionItems,
                    syncStatus = messageStatus,
                    emojiCount = emojiCount,
                    timeStampShowDelete = timeStampShowDelete,
                    showSender = showSender,
                    showTranslate = showTranslate,
                    showTranslateBtn = showTranslateBtn,
                    showRoleBadge = showRoleBadge,
                    showRead = showRead,
                    irlInfoCard = irlInfoCard
                )

                // Only non-system messages reach this line, so system messages never set the flag.
                hasOthersMessage = hasOthersMessage || !isMine

                // The current user's unsynced messages are held back. Everything else goes into
                // result now, preceded by a date header when the item asks for one and a separator
                // is returned.
                if (isMine && item.syncStatus != SyncStatus.COMPLETED) {
                    pendingItems.add(item)
                } else {
                    if (item.needsDateHeader) {
                        // lastDateMessage moves forward only when a separator is produced, so the
                        // next comparison is against the last message that actually has a header.
                        ChatViewModel.getDateSeparator(viewModel, message, lastDateMessage)?.let { dateSeparator ->
                            lastDateMessage = message
                            result.add(MessageModel.DateHeader(dateSeparator))
                        }
                    }

                    result.add(item)
                }


            }


        }

        // Captured before read banners and pending items are appended. It may be a banner, a
        // system row or null rather than a message item.
        val lastItem = result.lastOrNull()
        val firstPendingItem = pendingItems.firstOrNull()

        // 标记对方已读到的消息
        if (read != null && chatType != ChatType.GROUP && chatType != ChatType.INSTANT) {
            // 只有在 isProUser 为 true 或者（isProUser 为 false 且消息的 isReadChecked 为 true）时才更新状态
            val targetIndex = result.indexOfLast {
                // In one-to-one chats other than instant ones, the read marker goes on the last of
                // the current user's items in result that is read and, for non-pro users, also has
                // isReadChecked true. Pending items are not in result yet, so they are never
                // candidates.
                it is MessageModel.MessageItem &&
                        it.isMine &&
                        it.isRead &&
                        (isProUser || (it.message.isReadChecked() == true))
            }.takeIf { it >= 0 }

            targetIndex?.let { index ->
                Logger.i { "[ChatInfoNew1] ReadAtMessage $peerReadTime ${(result[index] as? MessageModel.MessageItem)?.message?.text?.take(7)}" }
                (result[index] as MessageModel.MessageItem).let {
                    // Replaces the item in place with a copy that carries the peer's user.
                    result[index] = it.copy(readUser = read.user)
                }
            }
        }

        // Finds the last incoming message of type 0 or 2.
        val lastOtherMessageIndex = result.indexOfLast {
            it is MessageModel.MessageItem &&
                    !it.isMine && (it.type == 0 || it.type == 2)
        }.takeIf { it >= 0 }

        lastOtherMessageIndex?.let { index ->
            (result[index] as MessageModel.MessageItem).let {
                // Read-more is flagged only when the item's text is empty and no i18n text is
                // available.
                if (it.text.isNullOrEmpty() && (!it.hasI18nText || it.message.getI18nText().isNullOrEmpty())) {
                    result[index] = it.copy(showReadMore = true)
                }
            }
        }

        // 自己的最后一条消息超过设定时间后显示已读提示
        if (chatType!= ChatType.GROUP && chatType != ChatType.INSTANT && !isProUser && lastItem is MessageModel.MessageItem && lastItem.isMine) {
            // The threshold is the configured minutes converted to milliseconds. For example, 30
            // minutes gives 1,800,000 ms, measured from the last item's timestamp to the current
            // wall-clock time.
            val isMoreThanDefaultReadTime =  System.currentTimeMillis() - lastItem.timestamp >= ChatViewModel.getChatReadMinutes(viewModel).toLong()*60*1000L
            // A null blocked state counts as not blocked.
            val isNotBlocked = ChatViewModel.getChatUiFlow(viewModel).value.isBlocked() != true
            if (isMoreThanDefaultReadTime && isNotBlocked) {
                // For read-checked messages, the "not seen" banner is added only while the peer's
                // read time is still before the message. Otherwise the banner names the read user,
                // with a fixed fallback string when the name is unknown.
                if (lastItem.message.isReadChecked() == true) {
                    if (peerReadTime < lastItem.message.getCreatedAtMillis()) {
                        result.add(
                            MessageModel.ReadBanner(
                                lastItem.message.id,
                                AppContext.current().getString(R.string.chat_read_not_seen),
                                true
                            )
                        )
                    }
                } else {
                    result.add(
                        MessageModel.ReadBanner(
                            lastItem.message.id,
                            AppContext.current().getString(R.string.chat_x_read_your_message, read?.user?.name ?: "other size"),
                            false
                        )
                    )
                }
            }
        }

        // The pending group gets its own date separator, compared against the last settled message
        // when lastItem is a message item, or against null otherwise.
        if (firstPendingItem != null) {
            ChatViewModel.getDateSeparator(viewModel, firstPendingItem.message, lastItem?.takeIf {
                it is MessageModel.MessageItem
            }?.let {
                (it as MessageModel.MessageItem).message
            })?.let {
                result.add(MessageModel.DateHeader(it))
            }
        }
        // 添加待发送消息到列表末尾
        result.addAll(pendingItems)

        // 对方发送过消息，且请求会话由自己创建时，添加提示
        if (hasOthersMessage && UserContext.isCurrentUser(ChatViewModel.getChatRoomFlow(viewModel).value?.channelFlow?.value?.createdBy?.id)
            && ChatViewModel.getChatRoomFlow(viewModel).value?.isRequestChannel() == true
        ) {
            // Shown in request channels created by the current user once the other side has sent
            // at least one message.
            result.add(
                MessageModel.FooterBanner(
                    AppContext.application().getString(
                        R.string.chat_request_not_ready_to_caht_footer,
                        viewModel.currentChannelState.value?.nickname ?: ""
                    )
                )
            )
        }
        if (chatType == ChatType.EXPIRED) {
            // The duration comes from the user config and defaults to 14 when chatConfig or its
            // value is null.
            val expiredDay =
                (viewModel.userContext.getUserConfigs().value as UserConfigs).chatConfig?.expiredChannelDuration
                    ?: 14

            // The highlighted text is formatted into the full tip, and both strings are passed on.
            val text = AppContext.application().getString(R.string.chat_expired_footer_tips_highligh, expiredDay)
            val tips = AppContext.application().getString(R.string.chat_expire_footer_tips, text)

            result.add(
                MessageModel.ExpiredFooter(tips, text)
            )
        }

        // For friend chats with nothing selected, scans from the end and counts down from 10 for
        // each incoming message item, stopping at the first own message or when the count reaches
        // 0. Example: three message items, all incoming, leave count at 7, and 3 + 7 equals 10, so
        // hasMore is true. With five items where an own message stops the scan after two incoming
        // ones, the count is 8, and 5 + 8 is not 10, so hasMore is false.
        if (ChatViewModel.getSelectedItems(viewModel).value.isEmpty() && chatType == ChatType.FRIEND) {
            var count = 10
            for (i in result.size - 1 downTo 0) {
                if (count <= 0) break

                val item = result[i] as? MessageModel.MessageItem ?: continue
                if (item.isMine) break
                count--
            }
            ChatViewModel.setHasMore(
                viewModel,
                if (count > 0 && result.size > 1) {
                    result
                        .filterIsInstance<MessageModel.MessageItem>()
                        .count() + count == 10
                } else {
                    true
                }
            )
            // A new updater is installed on every build that reaches this branch.
            ChatViewModel.setPendingProFlagUpdater(viewModel, ProFlagUpdater(viewModel))
        }

        // Request banners are added only when the list is not scrolled to the bottom and the chat
        // room is a request channel.
        if (viewModel.isListAtBottom().not() && chatType == ChatType.REQUEST) {
            viewModel.chatRoom?.takeIf {
                it.isRequestChannel()
            }?.let {
                val isCreator = viewModel.chatRoom?.isCreatedByCurrentUser() == true
                val commonInterest = msgListExtra.commonInterest ?: viewModel.chatRoom?.channelFlow?.value?.getCommonInterest()

                if (isCreator) {
                    // The creator sees the super chat banner only when there is at least one
                    // message.
                    if (messages.isNotEmpty())
                        result.add(
                            MessageModel.RequestBanner(
                                emoji = "🌟",
                                title = AppContext.application().getString(R.string.super_chat),
                                desc = AppContext.application()
                                    .getString(R.string.chat_banner_request_sent_super_chat_desc),
                                tips = null,
                                buttonText = AppContext.application()
                                    .getString(R.string.chat_super_skip_the_line),
                                type = MessageModel.RequestBanner.Type.SentReqSupper
                            )
                        )
                } else {

                            // The receiving side gets an empty banner on this panel key and the
                            // received-request banner otherwise.
                            if (viewModel.centerPanelKey == "center_panel" ) {
                                result.add(
                                    MessageModel.EmptyBanner(text = ""))
                            } else {
                                // The title names the common interest when either the extra data
                                // or the channel provides one.
                                val title =   if (commonInterest == null) {
                                    AppContext.application()
                                    .getString(R.string.chat_banner_request_received)
                                } else {
                                    AppContext.application().getString(R.string.they_have_this_bobby_x, commonInterest)
                                }
                                result.add(
                                    MessageModel.RequestBanner(
                                        emoji = "👋",
                                        title = title,
                                        desc = AppContext.application()
                                            .getString(R.string.chat_banner_request_received_desc),
                                        tips = AppContext.application()
                                            .getString(R.string.chat_banner_request_received_tips),
                                        buttonText = null,
                                        type = MessageModel.RequestBanner.Type.ReceivedReq
                                    )
                                )
                            }


                }
            }
        }

        // Adds this call's cost to the view model's running render time and increments its render
        // count, so both accumulate across builds.
        val renderCost = SystemClock.elapsedRealtime() - startTime
        ChatViewModel.setRenderTime(
            viewModel,
            ChatViewModel.getRenderTime(viewModel) + renderCost
        )
        ChatViewModel.setRenderCount(viewModel, ChatViewModel.getRenderCount(viewModel) + 1)
        Logger.i { "[RenderMessage] cost: $renderCost" }

        return result
    }

}
