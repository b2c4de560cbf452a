package unnamed;

import io.getstream.chat.android.models.Poll;

/** A Stream chat event that carries a poll (the client's {@code HasPoll}). */
public interface HasChatPoll {
    Poll getPoll();
}
