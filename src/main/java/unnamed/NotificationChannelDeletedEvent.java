/*
 * Immutable event for a deleted-channel notification. It carries the channel, its cid, type and
 * id, the creation time in parsed and raw form, the unread totals and an optional time of the
 * channel's last message. It exposes these through the chat interfaces it implements and behaves
 * as a value: equals, hashCode and toString each cover all ten fields. Every reference field
 * except channelLastMessageAt must be non-null, and the constructor enforces this.
 */
package unnamed;

import io.getstream.chat.android.models.Channel;

import java.util.Date;

public final class NotificationChannelDeletedEvent extends StreamCidEvent implements HasChatChannel, HasChatUnreadCounts {
    public final String type;
    public final Date createdAt;
    public final String rawCreatedAt;
    public final String cid;
    public final String channelType;
    public final String channelId;
    public final Channel channel;
    public final int totalUnreadCount;
    public final int unreadChannels;
    public final Date channelLastMessageAt;

    public NotificationChannelDeletedEvent(String type, Date createdAt, String rawCreatedAt, String cid, String channelType, String channelId, Channel channel, int totalUnreadCount, int unreadChannels, Date channelLastMessageAt) {
        super(null);
        // The null checks run before any field is set, and each one throws naming its parameter.
        // channelLastMessageAt is not checked because it may be null.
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
        this.totalUnreadCount = totalUnreadCount;
        this.unreadChannels = unreadChannels;
        this.channelLastMessageAt = channelLastMessageAt;
    }

    @Override
    public int getTotalUnreadCount() {
        return this.totalUnreadCount;
    }

    @Override
    public int getUnreadChannels() {
        return this.unreadChannels;
    }

    @Override
    public Date getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotificationChannelDeletedEvent)) {
            return false;
        }
        NotificationChannelDeletedEvent notificationChannelDeletedEvent = (NotificationChannelDeletedEvent) other;
        // Compares all ten fields in declaration order. The two counts use int ==, and the
        // remaining fields go through Intrinsics.areEqual.
        if (Intrinsics.areEqual(this.type, notificationChannelDeletedEvent.type) && Intrinsics.areEqual(this.createdAt, notificationChannelDeletedEvent.createdAt) && Intrinsics.areEqual(this.rawCreatedAt, notificationChannelDeletedEvent.rawCreatedAt) && Intrinsics.areEqual(this.cid, notificationChannelDeletedEvent.cid) && Intrinsics.areEqual(this.channelType, notificationChannelDeletedEvent.channelType) && Intrinsics.areEqual(this.channelId, notificationChannelDeletedEvent.channelId) && Intrinsics.areEqual(this.channel, notificationChannelDeletedEvent.channel) && this.totalUnreadCount == notificationChannelDeletedEvent.totalUnreadCount && this.unreadChannels == notificationChannelDeletedEvent.unreadChannels && Intrinsics.areEqual(this.channelLastMessageAt, notificationChannelDeletedEvent.channelLastMessageAt)) {
            return true;
        }
        return false;
    }

    @Override
    public String getRawCreatedAt() {
        return this.rawCreatedAt;
    }

    @Override
    public Channel getChannel() {
        return this.channel;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, the counts entering through
        // Integer.hashCode. For example, if type hashed to 1 and createdAt to 2, the first steps
        // give 1 * 31 + 2 = 33, then 33 * 31 = 1023, before rawCreatedAt is added. Overflow simply
        // wraps around.
        int hash = (((((((((((((((((this.type.hashCode() * 31) + this.createdAt.hashCode()) * 31) + this.rawCreatedAt.hashCode()) * 31) + this.cid.hashCode()) * 31) + this.channelType.hashCode()) * 31) + this.channelId.hashCode()) * 31) + this.channel.hashCode()) * 31) + Integer.hashCode(this.totalUnreadCount)) * 31) + Integer.hashCode(this.unreadChannels)) * 31);
        Date date = this.channelLastMessageAt;
        // A null channelLastMessageAt adds 0, so the last field needs no null check of its own.
        return hash + (date == null ? 0 : date.hashCode());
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
     * The channel id and type have plain getters with no interface behind them.
     */
    public String getChannelId() {
        return this.channelId;
    }

    public String getChannelType() {
        return this.channelType;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order. A null channelLastMessageAt prints as the text
        // null.
        return "NotificationChannelDeletedEvent(type=" + this.type + ", createdAt=" + this.createdAt + ", rawCreatedAt=" + this.rawCreatedAt + ", cid=" + this.cid + ", channelType=" + this.channelType + ", channelId=" + this.channelId + ", channel=" + this.channel + ", totalUnreadCount=" + this.totalUnreadCount + ", unreadChannels=" + this.unreadChannels + ", channelLastMessageAt=" + this.channelLastMessageAt + ")";
    }
}
