/*
 * Immutable event value holding a type, a creation time in parsed and raw form, a user, channel
 * identifiers, the channel's last message time and an optional parent id. The constructor passes
 * null to the superclass and stores all nine values, and getters cover six of them. equals,
 * hashCode and toString each use all nine fields in constructor order, so two events are equal
 * only when every field matches.
 */
package unnamed;

import io.getstream.chat.android.models.User;

import java.util.Date;

public final class TypingStartEvent extends StreamCidEvent implements HasChatUser {
    public final String cid;
    public final String channelId;
    public final Date channelLastMessageAt;
    public final String channelType;
    public final Date createdAt;
    public final String parentId;
    public final String rawCreatedAt;
    public final String type;
    public final User user;


    /**
     * channelLastMessageAt and parentId are the only arguments not passed to Intrinsics.i, and
     * hashCode treats both as possibly null.
     */
    public TypingStartEvent(String type, Date createdAt, String rawCreatedAt, User user, String cid, String channelType, String channelId, Date channelLastMessageAt, String parentId) {
        super(null);
        Intrinsics.i(type, "type");
        Intrinsics.i(createdAt, "createdAt");
        Intrinsics.i(rawCreatedAt, "rawCreatedAt");
        Intrinsics.i(user, "user");
        Intrinsics.i(cid, "cid");
        Intrinsics.i(channelType, "channelType");
        Intrinsics.i(channelId, "channelId");
        this.type = type;
        this.createdAt = createdAt;
        this.rawCreatedAt = rawCreatedAt;
        this.user = user;
        this.cid = cid;
        this.channelType = channelType;
        this.channelId = channelId;
        this.channelLastMessageAt = channelLastMessageAt;
        this.parentId = parentId;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public Date getCreatedAt() {
        return this.createdAt;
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
    public String getCid() {
        return this.cid;
    }

    @Override
    public Date getChannelLastMessageAt() {
        return this.channelLastMessageAt;
    }

    @Override
    public String toString() {
        // Lists all nine fields by name, and null optional fields print as null.
        return "TypingStartEvent(type=" + this.type + ", createdAt=" + this.createdAt + ", rawCreatedAt=" + this.rawCreatedAt + ", user=" + this.user + ", cid=" + this.cid + ", channelType=" + this.channelType + ", channelId=" + this.channelId + ", channelLastMessageAt=" + this.channelLastMessageAt + ", parentId=" + this.parentId + ")";
    }

    @Override
    public int hashCode() {
        // Each field's hash is added and the running total multiplied by 31, in the order type,
        // createdAt, rawCreatedAt, user, cid, channelType, channelId, then the two optional
        // fields.
        int hashCode = ((((((((((((this.type.hashCode() * 31) + this.createdAt.hashCode()) * 31) + this.rawCreatedAt.hashCode()) * 31) + this.user.hashCode()) * 31) + this.cid.hashCode()) * 31) + this.channelType.hashCode()) * 31) + this.channelId.hashCode()) * 31;
        Date date = this.channelLastMessageAt;
        // A null channelLastMessageAt or parentId contributes 0, so a missing value hashes the
        // same as one whose hashCode is 0.
        int hashCode2 = (hashCode + (date == null ? 0 : date.hashCode())) * 31;
        String str = this.parentId;
        return hashCode2 + (str != null ? str.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once, and a non-TypingStartEvent, including null, is
        // never equal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypingStartEvent)) {
            return false;
        }
        TypingStartEvent typingStartEvent = (TypingStartEvent) obj;
        // Fields are compared one at a time in the same order as hashCode, stopping at the first
        // mismatch.
        if (!Intrinsics.areEqual(this.type, typingStartEvent.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdAt, typingStartEvent.createdAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rawCreatedAt, typingStartEvent.rawCreatedAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.user, typingStartEvent.user)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cid, typingStartEvent.cid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelType, typingStartEvent.channelType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelId, typingStartEvent.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelLastMessageAt, typingStartEvent.channelLastMessageAt)) {
            return false;
        }
        return Intrinsics.areEqual(this.parentId, typingStartEvent.parentId);
    }


}
