/*
 * Immutable event for a closed poll in a channel, carrying the event type, creation time in parsed
 * and raw form, channel identifiers, the poll and the channel's last message time. The constructor
 * checks every field but rawCreatedAt and channelLastMessageAt, which may be null. equals,
 * hashCode and toString are value based over all eight fields, so two events with equal fields are
 * interchangeable as map keys.
 */
package unnamed;

import io.getstream.chat.android.models.Poll;

import java.util.Date;

public final class PollClosedEvent extends StreamCidEvent implements HasChatPoll {
    public final String type;
    public final Date createdAt;

    @Override
    public String getRawCreatedAt() {
        return this.rawCreatedAt;
    }

    /**
     * May be null, since the constructor does not check it.
     */
    public final String rawCreatedAt;
    public final String cid;

    public final String channelType;
    public final String channelId;
    
    public final Poll poll;
    /**
     * May be null; hashCode counts it as 0 and equals compares it like the other fields.
     */
    public final Date channelLastMessageAt;


    public PollClosedEvent(String type, Date createdAt, String rawCreatedAt, String cid, String channelType, String channelId, Poll poll, Date channelLastMessageAt) {
        super(null);
        
        // Only the fields read without null guards in hashCode are checked here.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");

        Intrinsics.checkNotNullParameter(cid, "");
        Intrinsics.checkNotNullParameter(channelType, "channelType");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        
        Intrinsics.checkNotNullParameter(poll, "poll");

        this.type = type;
        this.createdAt = createdAt;

        this.rawCreatedAt = rawCreatedAt;
        this.cid = cid;
        this.channelType = channelType;
        this.channelId = channelId;
        
        this.poll = poll;
        this.channelLastMessageAt = channelLastMessageAt;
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
    public String getCid() {
        return this.cid;
    }

    @Override
    public Date getChannelLastMessageAt() {
        return this.channelLastMessageAt;
    }

    @Override
    public Poll getPoll() {
        return this.poll;
    }


    @Override
    public int hashCode() {
        // The steps expand to
        // ((((((type*31+createdAt)*31+raw)*31+cid)*31+channelType)*31+channelId)*31+poll)*31+lastMessage,
        // with each null nullable field adding 0.
        int typeAndDateHash = (this.createdAt.hashCode() + (this.type.hashCode() * 31)) * 31;
        String rawCreatedAt = this.rawCreatedAt;
        // A null rawCreatedAt adds 0 before the cid step.
        int upToCidHash = ((typeAndDateHash + (rawCreatedAt == null ? 0 : rawCreatedAt.hashCode())) * 31 + this.cid.hashCode()) * 31;
        int upToChannelIdHash = (upToCidHash + this.channelType.hashCode()) * 31 + this.channelId.hashCode();
        int upToPollHash = (upToChannelIdHash * 31 + this.poll.hashCode()) * 31;
        Date date = this.channelLastMessageAt;

        return upToPollHash + (date != null ? date.hashCode() : 0);
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PollClosedEvent)) {
            return false;
        }
        PollClosedEvent pollClosedEvent = (PollClosedEvent) other;
        // Fields are compared in the same order they are hashed, keeping equal events at equal
        // hash codes.
        if (!Intrinsics.areEqual(this.type, pollClosedEvent.type) || !Intrinsics.areEqual(this.createdAt, pollClosedEvent.createdAt) || !Intrinsics.areEqual(this.rawCreatedAt, pollClosedEvent.rawCreatedAt) || !Intrinsics.areEqual(this.cid, pollClosedEvent.cid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelType, pollClosedEvent.channelType) || !Intrinsics.areEqual(this.channelId, pollClosedEvent.channelId) || !Intrinsics.areEqual(this.poll, pollClosedEvent.poll) || !Intrinsics.areEqual(this.channelLastMessageAt, pollClosedEvent.channelLastMessageAt)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        String type = this.type;
        Date createdAt = this.createdAt;

        String rawCreatedAt = this.rawCreatedAt;
        String cid = this.cid;

        String channelType = this.channelType;
        String channelId = this.channelId;

        Poll poll = this.poll;
        Date channelLastMessageAt = this.channelLastMessageAt;
        
        // Fields are appended in declaration order.
        StringBuilder sb = new StringBuilder("PollClosedEvent(type=");

        sb.append(type);
        sb.append(", createdAt=");
        sb.append(createdAt);
        sb.append(", rawCreatedAt=");
        sb.append(rawCreatedAt);
        sb.append("");
        sb.append(cid);
        sb.append(", channelType=");

        sb.append(channelType);
        sb.append(", channelId=");
        sb.append(channelId);
        sb.append(", poll=");
        sb.append(poll);

        sb.append(", channelLastMessageAt=");
        sb.append(channelLastMessageAt);
        sb.append(")");

        return sb.toString();
    }
}
