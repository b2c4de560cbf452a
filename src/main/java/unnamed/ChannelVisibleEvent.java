/*
 * Immutable event value holding the event type, creation time in parsed and raw form, channel cid,
 * type and id, the acting user and an optional last-message time. The constructor passes every
 * argument except channelLastMessageAt to Intrinsics.i before storing it. equals, hashCode and
 * toString cover all eight fields in constructor order.
 */
package unnamed;

import io.getstream.chat.android.models.User;

import java.util.Date;

public final class ChannelVisibleEvent extends StreamCidEvent implements HasChatUser {

    /**
     * The only field that may be null; hashCode maps null to 0.
     */
    public final Date channelLastMessageAt;

    public final String cid;

    public final String channelId;

    public final String channelType;

    public final Date createdAt;

    /**
     * Returned by getType() and compared first in equals.
     */
    public final String eventType;

    /**
     * Returned by getRawCreatedAt() and compared next to createdAt in equals.
     */
    public final String rawCreatedAt;

    /**
     * Returned by getUser() for HasChatUser.
     */
    public final User user;

    /**
     * Null checks run before any field is set, so a null argument throws first.
     */
    public ChannelVisibleEvent(String type, Date createdAt, String rawCreatedAt, String cid, String channelType, String channelId, User user, Date channelLastMessageAt) {
        super(null);
        Intrinsics.i(type, "type");
        Intrinsics.i(createdAt, "createdAt");
        Intrinsics.i(rawCreatedAt, "rawCreatedAt");
        Intrinsics.i(cid, "cid");
        Intrinsics.i(channelType, "channelType");
        Intrinsics.i(channelId, "channelId");
        Intrinsics.i(user, "user");
        this.eventType = type;
        this.createdAt = createdAt;
        this.rawCreatedAt = rawCreatedAt;
        this.cid = cid;
        this.channelType = channelType;
        this.channelId = channelId;
        this.user = user;
        this.channelLastMessageAt = channelLastMessageAt;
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
        if (!(obj instanceof ChannelVisibleEvent)) {
            return false;
        }
        ChannelVisibleEvent other = (ChannelVisibleEvent) obj;
        // Fields are checked pairwise with Intrinsics.d in constructor order, and the first
        // mismatch returns false; cid, user and channelLastMessageAt are read through their
        // getters.
        if (!Intrinsics.d(this.eventType, other.eventType) || !Intrinsics.d(this.createdAt, other.createdAt) || !Intrinsics.d(this.rawCreatedAt, other.rawCreatedAt) || !Intrinsics.d(getCid(), other.getCid()) || !Intrinsics.d(this.channelType, other.channelType) || !Intrinsics.d(this.channelId, other.channelId) || !Intrinsics.d(getUser(), other.getUser()) || !Intrinsics.d(getChannelLastMessageAt(), other.getChannelLastMessageAt())) {
            return false;
        }
        return true;
    }

    @Override
    public String getRawCreatedAt() {
        return this.rawCreatedAt;
    }

    @Override
    public User getUser() {
        return this.user;
    }

    @Override
    public String getType() {
        return this.eventType;
    }

    @Override
    public int hashCode() {
        // Folds the seven required fields with multiplier 31, calling hashCode on each one
        // directly: each step is h = h*31 + fieldHash, so a type hash of 2 and a createdAt hash of
        // 3 give 2*31+3 = 65. The total is multiplied by 31 once more before the optional date is
        // added.
        int iHashCode = ((((((((((((this.eventType.hashCode() * 31) + this.createdAt.hashCode()) * 31) + this.rawCreatedAt.hashCode()) * 31) + getCid().hashCode()) * 31) + this.channelType.hashCode()) * 31) + this.channelId.hashCode()) * 31) + getUser().hashCode()) * 31;
        Date channelLastMessageAt = getChannelLastMessageAt();
        // A null last-message time adds 0, so the hash stays defined when that field is absent.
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

    @Override
    public String toString() {
        // Prints the fields in constructor order; the user and the last-message time are read
        // through their getters, which return the same fields.
        return "ChannelVisibleEvent(type=" + this.eventType + ", createdAt=" + this.createdAt + ", rawCreatedAt=" + this.rawCreatedAt + ", cid=" + this.cid + ", channelType=" + this.channelType + ", channelId=" + this.channelId + ", user=" + getUser() + ", channelLastMessageAt=" + getChannelLastMessageAt() + ")";
    }
}
