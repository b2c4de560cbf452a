/*
 * Immutable event that carries a channel member together with the channel, its identifiers and
 * timestamps. The constructor rejects null for every field except channelLastMessageAt and user,
 * which stay optional. equals compares all ten fields with the null-tolerant areEqual. hashCode
 * folds the same ten fields in the same order with multiplier 31 and uses 0 for the two optional
 * ones, so equal events hash alike.
 */
package unnamed;

import io.getstream.chat.android.models.Channel;
import io.getstream.chat.android.models.Member;
import io.getstream.chat.android.models.User;

import java.util.Date;

/**
 * Occurs when member is removed from channel
 */
public final class MemberEvent extends StreamCidEvent implements HasChatChannel {

    public final String type;

    public final Date createdAt;

    /**
     * Creation time as raw text, kept beside the parsed createdAt; both are required.
     */
    public final String rawCreatedAt;

    /**
     * Optional and may be null; equals, hashCode and toString all accept that.
     */
    public final Date channelLastMessageAt;

    /**
     * Stored as given; the constructor does not check that cid agrees with channelType and
     * channelId.
     */
    public final String cid;

    public final String channelType;

    public final String channelId;

    public final Channel channel;

    public final Member member;

    /**
     * Optional; a null user hashes as 0 and compares equal only to another null.
     */
    public final User user;

    public MemberEvent(
            String type,
            Date createdAt,
            String rawCreatedAt,
            Date channelLastMessageAt,
            String cid,
            String channelType,
            String channelId,
            Channel channel,
            Member member,
            User user) {
        // The superclass receives null, and getCid is answered from this class's own cid field.
        super(null);
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(rawCreatedAt, "rawCreatedAt");
        Intrinsics.checkNotNullParameter(cid, "cid");
        Intrinsics.checkNotNullParameter(channelType, "channelType");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(member, "member");
        this.type = type;
        this.createdAt = createdAt;
        this.rawCreatedAt = rawCreatedAt;
        this.channelLastMessageAt = channelLastMessageAt;
        this.cid = cid;
        this.channelType = channelType;
        this.channelId = channelId;
        this.channel = channel;
        this.member = member;
        this.user = user;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public String getRawCreatedAt() {
        return rawCreatedAt;
    }

    @Override
    public Date getChannelLastMessageAt() {
        return channelLastMessageAt;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    public Member getMember() {
        return member;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so this check admits only MemberEvent instances, which keeps equals
        // symmetric.
        if (!(o instanceof MemberEvent)) return false;
        MemberEvent that = (MemberEvent) o;
        if (!Intrinsics.areEqual(type, that.type)) return false;
        if (!Intrinsics.areEqual(createdAt, that.createdAt)) return false;
        if (!Intrinsics.areEqual(rawCreatedAt, that.rawCreatedAt)) return false;
        if (!Intrinsics.areEqual(channelLastMessageAt, that.channelLastMessageAt)) return false;
        if (!Intrinsics.areEqual(cid, that.cid)) return false;
        if (!Intrinsics.areEqual(channelType, that.channelType)) return false;
        if (!Intrinsics.areEqual(channelId, that.channelId)) return false;
        if (!Intrinsics.areEqual(channel, that.channel)) return false;
        if (!Intrinsics.areEqual(member, that.member)) return false;
        if (!Intrinsics.areEqual(user, that.user)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        result = 31 * result + createdAt.hashCode();
        result = 31 * result + rawCreatedAt.hashCode();
        // The optional fields add 0 when null. The required fields are dereferenced directly,
        // which relies on the constructor's null checks.
        result = 31 * result + (channelLastMessageAt == null ? 0 : channelLastMessageAt.hashCode());
        result = 31 * result + cid.hashCode();
        result = 31 * result + channelType.hashCode();
        result = 31 * result + channelId.hashCode();
        result = 31 * result + channel.hashCode();
        result = 31 * result + member.hashCode();
        result = 31 * result + (user != null ? user.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The label here is fixed text and does not come from the class name, so renaming the
        // class leaves the output unchanged.
        return "NotificationRemovedFromChannelEvent(type=" + type + ", createdAt=" + createdAt + ", rawCreatedAt=" + rawCreatedAt + ", channelLastMessageAt=" + channelLastMessageAt + ", cid=" + cid + ", channelType=" + channelType + ", channelId=" + channelId + ", channel=" + channel + ", member=" + member + ", user=" + user + ")";
    }
}
