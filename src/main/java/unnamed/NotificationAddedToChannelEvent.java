/*
 * Immutable event value holding the event type, creation time in parsed and raw form, channel cid,
 * type and id, the Channel and the Member, two unread counts and an optional last-message time.
 * The constructor passes every reference argument except channelLastMessageAt to Intrinsics.i
 * before storing it. equals, hashCode and toString cover all eleven fields in constructor order,
 * and the channel and counts are exposed through HasChatChannel and HasChatUnreadCounts.
 */
package unnamed;

import io.getstream.chat.android.models.Channel;
import io.getstream.chat.android.models.Member;

import java.util.Date;

public final class NotificationAddedToChannelEvent extends StreamCidEvent implements HasChatChannel, HasChatUnreadCounts {

    /**
     * The only field that may be null; hashCode maps null to 0, and toString prints it as null.
     */
    public final Date channelLastMessageAt;

    public final String cid;

    public final String channelId;

    public final String channelType;

    public final Date createdAt;

    public final String eventType;

    public final String rawCreatedAt;

    /**
     * Returned by getChannel() for HasChatChannel and compared through that getter in equals.
     */
    public final Channel channel;

    /**
     * Exposed only through the final getMember() getter, which belongs to no interface.
     */
    public final Member member;
    /**
     * The two counts are plain ints, so equals compares them with != and hashCode uses
     * Integer.hashCode, with no null handling.
     */
    public final int totalUnreadCount;
    public final int unreadChannels;

    /**
     * Every argument but the last Date must be non-null.
     */
    public NotificationAddedToChannelEvent(String type, Date createdAt, String rawCreatedAt, String cid, String channelType, String channelId, Channel channel, Member member, int totalUnreadCount, int unreadChannels, Date channelLastMessageAt) {
        super(null);
        Intrinsics.i(type, "type");
        Intrinsics.i(createdAt, "createdAt");
        Intrinsics.i(rawCreatedAt, "rawCreatedAt");
        Intrinsics.i(cid, "cid");
        Intrinsics.i(channelType, "channelType");
        Intrinsics.i(channelId, "channelId");
        Intrinsics.i(channel, "channel");
        Intrinsics.i(member, "member");
        this.eventType = type;
        this.createdAt = createdAt;
        this.rawCreatedAt = rawCreatedAt;
        this.cid = cid;
        this.channelType = channelType;
        this.channelId = channelId;
        this.channel = channel;
        this.member = member;
        this.totalUnreadCount = totalUnreadCount;
        this.unreadChannels = unreadChannels;
        this.channelLastMessageAt = channelLastMessageAt;
    }

    /**
     * getTotalUnreadCount() and getUnreadChannels() are the unread totals exposed through HasChatUnreadCounts.
     */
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
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationAddedToChannelEvent)) {
            return false;
        }
        NotificationAddedToChannelEvent other = (NotificationAddedToChannelEvent) obj;
        // Reference fields are compared with Intrinsics.d and the two counts by direct int
        // comparison, all in constructor order; the first mismatch returns false, so two events
        // with every field equal are equal.
        if (!Intrinsics.d(this.eventType, other.eventType) || !Intrinsics.d(this.createdAt, other.createdAt) || !Intrinsics.d(this.rawCreatedAt, other.rawCreatedAt) || !Intrinsics.d(getCid(), other.getCid()) || !Intrinsics.d(this.channelType, other.channelType) || !Intrinsics.d(this.channelId, other.channelId) || !Intrinsics.d(getChannel(), other.getChannel()) || !Intrinsics.d(getMember(), other.getMember()) || this.totalUnreadCount != other.totalUnreadCount || this.unreadChannels != other.unreadChannels || !Intrinsics.d(getChannelLastMessageAt(), other.getChannelLastMessageAt())) {
            return false;
        }
        return true;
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
        return this.eventType;
    }

    @Override
    public int hashCode() {
        // Multiply-by-31 fold in constructor order, with each step computing h = h*31 + fieldHash;
        // for example, a type hash of 5 followed by a createdAt hash of 7 gives 5*31+7 = 162.
        // Integer.hashCode of a count is the count itself, so totalUnreadCount 4 adds 4 at its
        // step.
        int iHashCode = ((((((((((((((((((this.eventType.hashCode() * 31) + this.createdAt.hashCode()) * 31) + this.rawCreatedAt.hashCode()) * 31) + getCid().hashCode()) * 31) + this.channelType.hashCode()) * 31) + this.channelId.hashCode()) * 31) + getChannel().hashCode()) * 31) + getMember().hashCode()) * 31) + Integer.hashCode(this.totalUnreadCount)) * 31) + Integer.hashCode(this.unreadChannels)) * 31;
        Date channelLastMessageAt = getChannelLastMessageAt();
        // A null last-message time adds 0 after the final multiplication by 31.
        return iHashCode + (channelLastMessageAt == null ? 0 : channelLastMessageAt.hashCode());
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
     * channelId has its own final getter, while cid is read through the overridden getCid().
     */
    public final String getChannelId() {
        return this.channelId;
    }

    public final Member getMember() {
        return this.member;
    }

    @Override
    public String toString() {
        // The counts are printed through their getters, which return the stored fields unchanged.
        return "NotificationAddedToChannelEvent(type=" + this.eventType + ", createdAt=" + this.createdAt + ", rawCreatedAt=" + this.rawCreatedAt + ", cid=" + this.cid + ", channelType=" + this.channelType + ", channelId=" + this.channelId + ", channel=" + getChannel() + ", member=" + getMember() + ", totalUnreadCount=" + getTotalUnreadCount() + ", unreadChannels=" + getUnreadChannels() + ", channelLastMessageAt=" + getChannelLastMessageAt() + ")";
    }
}
