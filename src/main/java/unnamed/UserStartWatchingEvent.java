/*
 * Immutable event for a user starting to watch a channel. It carries the user, the channel's cid,
 * type and id, the watcher count, the creation time in parsed and raw form, and an optional time
 * of the channel's last message. It behaves as a value: equals, hashCode and toString each cover
 * all nine fields. Every reference field except channelLastMessageAt must be non-null, and the
 * constructor enforces this.
 */
package unnamed;

import io.getstream.chat.android.models.User;

import java.util.Date;

public final class UserStartWatchingEvent extends StreamCidEvent implements HasChatUser {
    public final String type;
    public final Date createdAt;
    public final String rawCreatedAt;
    public final String cid;
    public final int watcherCount;
    public final String channelType;
    public final String channelId;
    public final User user;
    public final Date channelLastMessageAt;

    public UserStartWatchingEvent(String type, Date createdAt, String rawCreatedAt, String cid, int watcherCount, String channelType, String channelId, User user, Date channelLastMessageAt) {
        super(null);
        // The null checks run before any field is set, and each one throws naming its parameter.
        // channelLastMessageAt may be null and is not checked.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(rawCreatedAt, "rawCreatedAt");
        Intrinsics.checkNotNullParameter(cid, "cid");
        Intrinsics.checkNotNullParameter(channelType, "channelType");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(user, "user");
        this.type = type;
        this.createdAt = createdAt;
        this.rawCreatedAt = rawCreatedAt;
        this.cid = cid;
        this.watcherCount = watcherCount;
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
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserStartWatchingEvent)) {
            return false;
        }
        UserStartWatchingEvent userStartWatchingEvent = (UserStartWatchingEvent) other;
        // Compares all nine fields in declaration order. watcherCount uses int ==, and the rest go
        // through Intrinsics.areEqual.
        if (Intrinsics.areEqual(this.type, userStartWatchingEvent.type) && Intrinsics.areEqual(this.createdAt, userStartWatchingEvent.createdAt) && Intrinsics.areEqual(this.rawCreatedAt, userStartWatchingEvent.rawCreatedAt) && Intrinsics.areEqual(this.cid, userStartWatchingEvent.cid) && this.watcherCount == userStartWatchingEvent.watcherCount && Intrinsics.areEqual(this.channelType, userStartWatchingEvent.channelType) && Intrinsics.areEqual(this.channelId, userStartWatchingEvent.channelId) && Intrinsics.areEqual(this.user, userStartWatchingEvent.user) && Intrinsics.areEqual(this.channelLastMessageAt, userStartWatchingEvent.channelLastMessageAt)) {
            return true;
        }
        return false;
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
        return this.type;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in declaration order, so watcherCount enters fifth,
        // after cid. For example, if cid's partial hash were 10 and watcherCount were 3, that step
        // gives 10 * 31 + 3 = 313. Overflow wraps around.
        int hash = (((((((((((((((this.type.hashCode() * 31) + this.createdAt.hashCode()) * 31) + this.rawCreatedAt.hashCode()) * 31) + this.cid.hashCode()) * 31) + Integer.hashCode(this.watcherCount)) * 31) + this.channelType.hashCode()) * 31) + this.channelId.hashCode()) * 31) + this.user.hashCode()) * 31);
        Date date = this.channelLastMessageAt;
        // A null channelLastMessageAt adds 0 to the hash.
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
     * Plain getter; the watcher count is not part of any implemented interface.
     */
    public int getWatcherCount() {
        return this.watcherCount;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order. A null channelLastMessageAt prints as the text
        // null.
        return "UserStartWatchingEvent(type=" + this.type + ", createdAt=" + this.createdAt + ", rawCreatedAt=" + this.rawCreatedAt + ", cid=" + this.cid + ", watcherCount=" + this.watcherCount + ", channelType=" + this.channelType + ", channelId=" + this.channelId + ", user=" + this.user + ", channelLastMessageAt=" + this.channelLastMessageAt + ")";
    }
}
