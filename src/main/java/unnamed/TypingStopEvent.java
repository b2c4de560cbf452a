/*
 * Immutable value for a chat event in which a user stops typing in a channel, optionally within a
 * thread given by parentId. It records the event type, the creation time both as a Date and as raw
 * text, the user, and the channel's cid, type, id and last message time. Only channelLastMessageAt
 * and parentId may be null. equals, hashCode and toString all cover the same nine fields, so equal
 * events always hash alike.
 */
package unnamed;

import io.getstream.chat.android.models.User;

import java.util.Date;

public final class TypingStopEvent extends StreamCidEvent implements HasChatUser {
	public final String type;
	public final Date createdAt;
	public final String rawCreatedAt;
	public final User user;
	public final String cid;
	public final String channelType;
	public final String channelId;
	/**
	 * Nullable; it is not checked in the constructor and counts as 0 in hashCode.
	 */
	public final Date channelLastMessageAt;
	/**
	 * Nullable, handled the same way as channelLastMessageAt.
	 */
	public final String parentId;

	public TypingStopEvent(String type, Date createdAt, String rawCreatedAt, User user, String cid, String channelType, String channelId, Date channelLastMessageAt, String parentId) {
		super(null);
		// Seven parameters are checked, each under its own name; the two nullable ones are
		// deliberately left out.
		Intrinsics.checkNotNullParameter(type, "type");
		Intrinsics.checkNotNullParameter(createdAt, "createdAt");
		Intrinsics.checkNotNullParameter(rawCreatedAt, "rawCreatedAt");
		Intrinsics.checkNotNullParameter(user, "user");
		Intrinsics.checkNotNullParameter(cid, "cid");
		Intrinsics.checkNotNullParameter(channelType, "channelType");
		Intrinsics.checkNotNullParameter(channelId, "channelId");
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
	public Date getCreatedAt() {
		return this.createdAt;
	}

	@Override
	public boolean equals(Object other) {
		// The fields are compared in declaration order, returning at the first mismatch.
		if (this == other) {
			return true;
		} else if (!(other instanceof TypingStopEvent)) {
			return false;
		} else {
			TypingStopEvent that = (TypingStopEvent)other;
			if (!Intrinsics.areEqual(this.type, that.type)) {
				return false;
			} else if (!Intrinsics.areEqual(this.createdAt, that.createdAt)) {
				return false;
			} else if (!Intrinsics.areEqual(this.rawCreatedAt, that.rawCreatedAt)) {
				return false;
			} else if (!Intrinsics.areEqual(this.user, that.user)) {
				return false;
			} else if (!Intrinsics.areEqual(this.cid, that.cid)) {
				return false;
			} else if (!Intrinsics.areEqual(this.channelType, that.channelType)) {
				return false;
			} else if (!Intrinsics.areEqual(this.channelId, that.channelId)) {
				return false;
			} else if (!Intrinsics.areEqual(this.channelLastMessageAt, that.channelLastMessageAt)) {
				return false;
			} else {
				return Intrinsics.areEqual(this.parentId, that.parentId);
			}
		}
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
		// Folds the fields in declaration order as hash = hash * 31 + fieldHash, and int overflow
		// simply wraps. A null channelLastMessageAt adds 0. For example, with type hash 2 and
		// createdAt hash 3, the first fold gives 2 * 31 + 3 = 65.
		int result = (((((((this.type.hashCode() * 31 + this.createdAt.hashCode()) * 31 + this.rawCreatedAt.hashCode()) * 31 + this.user.hashCode()) * 31 + this.cid.hashCode()) * 31 + this.channelType.hashCode()) * 31 + this.channelId.hashCode()) * 31 + (this.channelLastMessageAt == null ? 0 : this.channelLastMessageAt.hashCode())) * 31;
		String parent = this.parentId;
		// A null parentId contributes 0, so the result is just the first eight fields' fold times
		// 31.
		int parentHash = 0;
		if (parent != null) {
			parentHash = parent.hashCode();
		}

		return result + parentHash;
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
		String type = this.type;
		Date createdAt = this.createdAt;
		String rawCreatedAt = this.rawCreatedAt;
		User user = this.user;
		String cid = this.cid;
		String channelType = this.channelType;
		String channelId = this.channelId;
		Date channelLastMessageAt = this.channelLastMessageAt;
		String parentId = this.parentId;
		// All nine fields are printed as name=value, in declaration order; null fields print as
		// "null".
		return "TypingStopEvent(type=" + type + ", createdAt=" + createdAt + ", rawCreatedAt=" + rawCreatedAt + ", user=" + user + ", cid=" + cid + ", channelType=" + channelType + ", channelId=" + channelId + ", channelLastMessageAt=" + channelLastMessageAt + ", parentId=" + parentId + ")";
	}
}
