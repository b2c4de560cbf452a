package unnamed;

import java.util.Date;

/**
 * The Stream chat client's base of every event (its {@code ChatEvent}): the event's type and when
 * it was made, as a date and as the server wrote it. The constructor's argument is the compiler's
 * ignored marker that the events pass as {@code null}.
 */
public abstract class StreamChatEvent {
    protected StreamChatEvent(Object marker) {
    }

    public abstract String getType();

    public abstract Date getCreatedAt();

    public abstract String getRawCreatedAt();
}
