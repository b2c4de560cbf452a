package unnamed;

import io.getstream.chat.android.models.Message;

/** A Stream chat event that carries a message (the client's {@code HasMessage}). */
public interface HasChatMessage {
    Message getMessage();
}
