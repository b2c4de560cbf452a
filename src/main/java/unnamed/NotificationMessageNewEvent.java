/*
 * Immutable value type for a new-message notification event, carrying the channel, the message,
 * unread counters and timestamps. The constructor and copy pass every reference field except
 * channelLastMessageAt through Checks.checkNotNull, so channelLastMessageAt is the one field that
 * may be null. copy$default supplies default arguments by taking selected fields from an existing
 * event before calling copy. equals, hashCode and toString each cover all eleven fields.
 */
package unnamed;

import io.getstream.chat.android.models.Channel;
import io.getstream.chat.android.models.Message;

import java.util.Date;

public final class NotificationMessageNewEvent extends StreamCidEvent implements HasChatChannel, HasChatUnreadCounts, HasChatMessage {
   public final String type;
   public final Date createdAt;
   public final String rawCreatedAt;
   public final String cid;
   /**
    * channelType and channelId have no getter here; they are read only by copy$default, equals,
    * hashCode and toString.
    */
   public final String channelType;
   public final String channelId;
   public final Channel channel;
   public final Message message;
   /**
    * Both counters are plain ints with no range check, so any value, including a negative one, is
    * stored as given.
    */
   public final int totalUnreadCount;
   public final int unreadChannels;
   /**
    * Not checked for null; hashCode maps a null value to 0 and equals compares it through
    * Checks.areEqual like the other reference fields.
    */
   public final Date channelLastMessageAt;

   public NotificationMessageNewEvent(String type, Date createdAt, String rawCreatedAt, String cid, String channelType, String channelId, Channel channel, Message message, int totalUnreadCount, int unreadChannels, Date channelLastMessageAt) {
      super(null);
      Checks.checkNotNull(type, "type");
      Checks.checkNotNull(createdAt, "createdAt");
      Checks.checkNotNull(rawCreatedAt, "rawCreatedAt");
      Checks.checkNotNull(cid, "cid");
      Checks.checkNotNull(channelType, "channelType");
      Checks.checkNotNull(channelId, "channelId");
      Checks.checkNotNull(channel, "channel");
      Checks.checkNotNull(message, "message");
      this.type = type;
      this.createdAt = createdAt;
      this.rawCreatedAt = rawCreatedAt;
      this.cid = cid;
      this.channelType = channelType;
      this.channelId = channelId;
      this.channel = channel;
      this.message = message;
      this.totalUnreadCount = totalUnreadCount;
      this.unreadChannels = unreadChannels;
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
   public int getTotalUnreadCount() {
      return this.totalUnreadCount;
   }

   @Override
   public String getRawCreatedAt() {
      return this.rawCreatedAt;
   }

   @Override
   public String getCid() {
      return this.cid;
   }

   @Override
   public Channel getChannel() {
      return this.channel;
   }

   @Override
   public Message getMessage() {
      return this.message;
   }

   @Override
   public int getUnreadChannels() {
      return this.unreadChannels;
   }

   @Override
   public Date getChannelLastMessageAt() {
      return this.channelLastMessageAt;
   }

   /**
    * Runs the same null checks as the constructor, which then runs them again, so a null argument
    * reaches Checks.checkNotNull before any new event exists.
    */
   public final NotificationMessageNewEvent copy(String type, Date createdAt, String rawCreatedAt, String cid, String channelType, String channelId, Channel channel, Message message, int totalUnreadCount, int unreadChannels, Date channelLastMessageAt) {
      Checks.checkNotNull(type, "type");
      Checks.checkNotNull(createdAt, "createdAt");
      Checks.checkNotNull(rawCreatedAt, "rawCreatedAt");
      Checks.checkNotNull(cid, "cid");
      Checks.checkNotNull(channelType, "channelType");
      Checks.checkNotNull(channelId, "channelId");
      Checks.checkNotNull(channel, "channel");
      Checks.checkNotNull(message, "message");
      return new NotificationMessageNewEvent(type, createdAt, rawCreatedAt, cid, channelType, channelId, channel, message, totalUnreadCount, unreadChannels, channelLastMessageAt);
   }

   /**
    * Each mask bit, from 1 for type up to 1024 for channelLastMessageAt in declaration order,
    * replaces that argument with the field from event; arguments whose bit is clear are used as
    * given, even null. Example: mask 1919 (2047 minus 128) keeps every field of event except
    * message, which is taken from the argument.
    */
   public static NotificationMessageNewEvent copy$default(NotificationMessageNewEvent event, String type, Date createdAt, String rawCreatedAt, String cid, String channelType, String channelId, Channel channel, Message message, int totalUnreadCount, int unreadChannels, Date channelLastMessageAt, int mask, Object marker) {
      if ((mask & 1) != 0) {
         type = event.type;
      }

      if ((mask & 2) != 0) {
         createdAt = event.createdAt;
      }

      if ((mask & 4) != 0) {
         rawCreatedAt = event.rawCreatedAt;
      }

      if ((mask & 8) != 0) {
         cid = event.cid;
      }

      if ((mask & 16) != 0) {
         channelType = event.channelType;
      }

      if ((mask & 32) != 0) {
         channelId = event.channelId;
      }

      if ((mask & 64) != 0) {
         channel = event.channel;
      }

      if ((mask & 128) != 0) {
         message = event.message;
      }

      if ((mask & 256) != 0) {
         totalUnreadCount = event.totalUnreadCount;
      }

      if ((mask & 512) != 0) {
         unreadChannels = event.unreadChannels;
      }

      if ((mask & 1024) != 0) {
         channelLastMessageAt = event.channelLastMessageAt;
      }

      // The merged values still go through copy, so a cleared bit paired with a null reference
      // argument reaches its null check.
      return event.copy(type, createdAt, rawCreatedAt, cid, channelType, channelId, channel, message, totalUnreadCount, unreadChannels, channelLastMessageAt);
   }

   @Override
   public String toString() {
      return "NotificationMessageNewEvent(type=" + this.type + ", createdAt=" + this.createdAt + ", rawCreatedAt=" + this.rawCreatedAt + ", cid=" + this.cid + ", channelType=" + this.channelType + ", channelId=" + this.channelId + ", channel=" + this.channel + ", message=" + this.message + ", totalUnreadCount=" + this.totalUnreadCount + ", unreadChannels=" + this.unreadChannels + ", channelLastMessageAt=" + this.channelLastMessageAt + ")";
   }

   @Override
   public int hashCode() {
      // Combines the fields in declaration order as result * 31 + fieldHash; int overflow simply
      // wraps. The eight checked fields call hashCode directly because the constructor checked
      // them.
      int result = this.type.hashCode();
      result = ((((((result * 31 + this.createdAt.hashCode()) * 31 + this.rawCreatedAt.hashCode()) * 31 + this.cid.hashCode()) * 31 + this.channelType.hashCode()) * 31 + this.channelId.hashCode()) * 31 + this.channel.hashCode()) * 31 + this.message.hashCode();
      // Integer.hashCode returns the value itself, so totalUnreadCount 5 contributes 5.
      int totalUnreadHash = Integer.hashCode(this.totalUnreadCount);
      int unreadChannelsHash = Integer.hashCode(this.unreadChannels);
      Date lastMessageAt = this.channelLastMessageAt;
      int lastMessageHash = 0;
      if (lastMessageAt != null) {
         lastMessageHash = lastMessageAt.hashCode();
      }

      return ((result * 31 + totalUnreadHash) * 31 + unreadChannelsHash) * 31 + lastMessageHash;
   }

   @Override
   public boolean equals(Object other) {
      // Compares fields in declaration order and returns false at the first mismatch; the two
      // counters compare with ==, the rest through Checks.areEqual. The class is final, so the
      // instanceof test only matches instances of this exact class.
      if (this == other) {
         return true;
      } else if (!(other instanceof NotificationMessageNewEvent)) {
         return false;
      } else {
         NotificationMessageNewEvent otherEvent = (NotificationMessageNewEvent)other;
         if (!Checks.areEqual(this.type, otherEvent.type)) {
            return false;
         } else if (!Checks.areEqual(this.createdAt, otherEvent.createdAt)) {
            return false;
         } else if (!Checks.areEqual(this.rawCreatedAt, otherEvent.rawCreatedAt)) {
            return false;
         } else if (!Checks.areEqual(this.cid, otherEvent.cid)) {
            return false;
         } else if (!Checks.areEqual(this.channelType, otherEvent.channelType)) {
            return false;
         } else if (!Checks.areEqual(this.channelId, otherEvent.channelId)) {
            return false;
         } else if (!Checks.areEqual(this.channel, otherEvent.channel)) {
            return false;
         } else if (!Checks.areEqual(this.message, otherEvent.message)) {
            return false;
         } else if (this.totalUnreadCount != otherEvent.totalUnreadCount) {
            return false;
         } else if (this.unreadChannels != otherEvent.unreadChannels) {
            return false;
         } else {
            return Checks.areEqual(this.channelLastMessageAt, otherEvent.channelLastMessageAt);
         }
      }
   }
}
