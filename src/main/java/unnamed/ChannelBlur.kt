package unnamed

import io.getstream.chat.android.models.Channel

/**
 * Whether the channel's other side is shown blurred: a chat request (the two are not friends yet)
 * that someone else sent. This is the rule the chat lists blur their rows by
 * (ChatListItem.ChatChannel's isBlur, until the user reveals the request).
 */
val Channel.isBlurredNonFriend: Boolean
    get() = isRequestChannel() && !isCreatedByCurrentUser()
