package unnamed;

import io.getstream.chat.android.models.Channel;

/** A Stream chat event that carries the channel it tells of (the client's {@code HasChannel}). */
public interface HasChatChannel {
    Channel getChannel();
}
