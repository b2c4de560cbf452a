package unnamed;

import io.getstream.chat.android.models.User;

/** A Stream chat event about what a user did (the client's {@code UserEvent}). */
public interface HasChatUser {
    User getUser();
}
