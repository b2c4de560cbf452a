/*
 * Immutable chat event carrying its type, its creation time both as a Date and as a raw string,
 * and the current user, with field-wise equality, hashing and a string form. The getters implement
 * the members marked as overridden.
 */
package unnamed;

import io.getstream.chat.android.models.User;

import java.util.Date;

public final class NotificationChannelMutesUpdatedEvent extends StreamChatEvent implements HasChatOwnUser {

    public final String type;
    public final Date createdAt;
    public final String rawCreatedAt;
    public final User me;

    public NotificationChannelMutesUpdatedEvent(String type, Date createdAt, String rawCreatedAt, User me) {
        super(null);
        Intrinsics.i(type, "type");
        Intrinsics.i(createdAt, "createdAt");
        Intrinsics.i(rawCreatedAt, "rawCreatedAt");
        Intrinsics.i(me, "me");
        this.type = type;
        this.createdAt = createdAt;
        this.rawCreatedAt = rawCreatedAt;
        this.me = me;
    }

    @Override
    public User getMe() {
        return me;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Another NotificationChannelMutesUpdatedEvent is required; type, createdAt, rawCreatedAt
        // and me are then checked in that order, and the first failing Intrinsics.d check returns
        // false, so equal dates with different raw strings are not equal.
        if (!(other instanceof NotificationChannelMutesUpdatedEvent)) {
            return false;
        }

        NotificationChannelMutesUpdatedEvent that = (NotificationChannelMutesUpdatedEvent)other;

        if (!Intrinsics.d(type, that.type)) {
            return false;
        }
        if (!Intrinsics.d(createdAt, that.createdAt)) {
            return false;
        }
        if (!Intrinsics.d(rawCreatedAt, that.rawCreatedAt)) {
            return false;
        }
        if (!Intrinsics.d(me, that.me)) {
            return false;
        }

        return true;
    }

    @Override
    public String getRawCreatedAt() {
        return rawCreatedAt;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Folds the four field hashes with multiplier 31: hashes 1, 2, 3 and 4 give
        // ((1*31+2)*31+3)*31+4 = 31810.
        int result = type.hashCode();
        result = 31 * result + createdAt.hashCode();
        result = 31 * result + rawCreatedAt.hashCode();
        result = 31 * result + me.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "NotificationChannelMutesUpdatedEvent(type=" + type + ", createdAt=" + createdAt + ", rawCreatedAt=" + rawCreatedAt + ", me=" + me + ")";
    }

}
