package unnamed;

import io.getstream.chat.android.models.User;

/** A Stream chat event that carries the signed-in user (the client's {@code HasOwnUser}). */
public interface HasChatOwnUser {
    User getMe();
}
