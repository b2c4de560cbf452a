/*
 * Chat operations for a user: resolving their channel event, and sending or querying messages in a
 * channel named by type and id.
 */
package unnamed;

import io.getstream.chat.android.models.User;

public interface ChatUserService {
    ChannelEvent resolveUserChannel(User user);

    Object sendMessage(String channelType, String channelId, String text, User user, ChannelEvent event, CoroutineContinuation continuation);

    Object queryMessages(String channelType, String channelId, String text, User user, CoroutineContinuation continuation);
}
