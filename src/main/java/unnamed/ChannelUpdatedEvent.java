/*
 * Immutable chat event for a channel update. It carries nine values: type, creation date and its
 * raw string, cid, channel type and id, the Channel, the channel's last-message date and an
 * optional Message. Seven are checked non-null in both the constructor and copy;
 * channelLastMessageAt and message may be null. equals and hashCode cover all nine fields, so two
 * events match only when every value matches. copyWithDefaults lets callers replace some fields
 * and keep the others.
 */
package unnamed;

import io.getstream.chat.android.models.Channel;
import io.getstream.chat.android.models.Message;

import java.util.Date;

public final class ChannelUpdatedEvent extends StreamCidEvent implements HasChatChannel {

    public final String type;

    public final Date createdAt;

    public final String rawCreatedAt;

    public final String cid;

    public final String channelType;

    public final String channelId;

    public final Channel channel;

    /**
     * May be null; equals and hashCode treat null here as a value of its own.
     */
    public final Date channelLastMessageAt;

    /**
     * Optional message; null is allowed and adds 0 to the hash.
     */
    public final Message message;

    public ChannelUpdatedEvent(String type, Date createdAt, String rawCreatedAt, String cid, String channelType, String channelId, Channel channel, Date channelLastMessageAt, Message message) {
        // The parent event is built with a null argument, and this class keeps every value in its
        // own fields.
        super(null);
        // Each checkNotNullParameter throws at once with the parameter's name if that argument is
        // null. A bad event therefore fails at construction, not on later use.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(rawCreatedAt, "rawCreatedAt");
        Intrinsics.checkNotNullParameter(cid, "cid");
        Intrinsics.checkNotNullParameter(channelType, "channelType");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.type = type;
        this.createdAt = createdAt;
        this.rawCreatedAt = rawCreatedAt;
        this.cid = cid;
        this.channelType = channelType;
        this.channelId = channelId;
        this.channel = channel;
        this.channelLastMessageAt = channelLastMessageAt;
        this.message = message;
    }

    // Bit i of mask selects the current value for the i-th argument.
    public static ChannelUpdatedEvent copyWithDefaults(ChannelUpdatedEvent channelUpdatedEvent, String type, Date createdAt, String rawCreatedAt, String cid, String channelType, String channelId, Channel channel, Date channelLastMessageAt, Message message, int mask, Object obj) {
        // Example: mask 510 sets bits 1 through 8 but not bit 0. That call keeps every current
        // field except type, which takes the passed argument. The result is always a new event
        // built through copy, so the null checks apply again.
        return channelUpdatedEvent.copy((mask & 1) != 0 ? channelUpdatedEvent.type : type, (mask & 2) != 0 ? channelUpdatedEvent.createdAt : createdAt, (mask & 4) != 0 ? channelUpdatedEvent.rawCreatedAt : rawCreatedAt, (mask & 8) != 0 ? channelUpdatedEvent.cid : cid, (mask & 16) != 0 ? channelUpdatedEvent.channelType : channelType, (mask & 32) != 0 ? channelUpdatedEvent.channelId : channelId, (mask & 64) != 0 ? channelUpdatedEvent.channel : channel, (mask & 128) != 0 ? channelUpdatedEvent.channelLastMessageAt : channelLastMessageAt, (mask & 256) != 0 ? channelUpdatedEvent.message : message);
    }

    @Override
    public Date getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelUpdatedEvent)) {
            return false;
        }
        ChannelUpdatedEvent channelUpdatedEvent = (ChannelUpdatedEvent) obj;
        if (!Intrinsics.areEqual(this.type, channelUpdatedEvent.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdAt, channelUpdatedEvent.createdAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rawCreatedAt, channelUpdatedEvent.rawCreatedAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cid, channelUpdatedEvent.cid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelType, channelUpdatedEvent.channelType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelId, channelUpdatedEvent.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channel, channelUpdatedEvent.channel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelLastMessageAt, channelUpdatedEvent.channelLastMessageAt)) {
            return false;
        }
        return Intrinsics.areEqual(this.message, channelUpdatedEvent.message);
    }

    @Override
    public String getRawCreatedAt() {
        return this.rawCreatedAt;
    }

    @Override
    public Channel getChannel() {
        return this.channel;
    }

    public final Message getMessage() {
        return this.message;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination over the seven non-null fields. The nullable fields
        // follow on the next lines with 0 for null, so equal events always produce equal hashes.
        int iHashCode = ((((((((((((this.type.hashCode() * 31) + this.createdAt.hashCode()) * 31) + this.rawCreatedAt.hashCode()) * 31) + this.cid.hashCode()) * 31) + this.channelType.hashCode()) * 31) + this.channelId.hashCode()) * 31) + this.channel.hashCode()) * 31;
        Date date = this.channelLastMessageAt;
        int iHashCode2 = (iHashCode + (date == null ? 0 : date.hashCode())) * 31;
        Message message = this.message;
        return iHashCode2 + (message != null ? message.hashCode() : 0);
    }

    @Override
    public Date getChannelLastMessageAt() {
        return this.channelLastMessageAt;
    }

    @Override
    public String getCid() {
        return this.cid;
    }

    /**
     * Creates a new event and never modifies this one. Passing null for any of the seven required
     * values throws before construction.
     */
    public final ChannelUpdatedEvent copy(String type, Date createdAt, String rawCreatedAt, String cid, String channelType, String channelId, Channel channel, Date channelLastMessageAt, Message message) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(rawCreatedAt, "rawCreatedAt");
        Intrinsics.checkNotNullParameter(cid, "cid");
        Intrinsics.checkNotNullParameter(channelType, "channelType");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(channel, "channel");
        return new ChannelUpdatedEvent(type, createdAt, rawCreatedAt, cid, channelType, channelId, channel, channelLastMessageAt, message);
    }

    @Override
    public String toString() {
        // All nine fields appear in declaration order; null optional fields print as "null".
        return "ChannelUpdatedEvent(type=" + this.type + ", createdAt=" + this.createdAt + ", rawCreatedAt=" + this.rawCreatedAt + ", cid=" + this.cid + ", channelType=" + this.channelType + ", channelId=" + this.channelId + ", channel=" + this.channel + ", channelLastMessageAt=" + this.channelLastMessageAt + ", message=" + this.message + ")";
    }
}
