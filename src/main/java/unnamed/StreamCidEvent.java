package unnamed;

import java.util.Date;

/**
 * The Stream chat client's base of the events of one channel (its {@code CidEvent}): the channel's
 * cid and the time of its last message, where the event has it.
 */
public abstract class StreamCidEvent extends StreamChatEvent {
    protected StreamCidEvent(Object marker) {
        super(marker);
    }

    public abstract String getCid();

    public abstract Date getChannelLastMessageAt();
}
