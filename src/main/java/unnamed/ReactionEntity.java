/*
 * Value object for one reaction, identified by message, user and type, with a score, four optional
 * dates, a uniqueness flag, extra data and a SyncStatus. equals, hashCode and toString cover those
 * eleven fields. hashCache is a separate mutable int that none of them read.
 */
package unnamed;

import io.getstream.chat.android.models.SyncStatus;

import java.util.Date;
import java.util.Map;

public final class ReactionEntity {
    public final String messageId;
    public final String userId;
    public final String type;
    public final int score;
    public final Date createdAt;
    public final Date createdLocallyAt;
    public final Date updatedAt;
    public final Date deletedAt;
    public final boolean enforceUnique;
    public final Map extraData;
    public final SyncStatus syncStatus;
    public int hashCache;

    public ReactionEntity(String messageId, String userId, String type, int score, Date createdAt, Date createdLocallyAt, Date updatedAt, Date deletedAt, boolean enforceUnique, Map extraData, SyncStatus syncStatus) {
        // messageId, userId, type, extraData and syncStatus pass through
        // Intrinsics.checkNotNullParameter. The four Date parameters get no such check and may be
        // stored as null.
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(extraData, "extraData");
        Intrinsics.checkNotNullParameter(syncStatus, "syncStatus");
        this.messageId = messageId;
        this.userId = userId;
        this.type = type;
        this.score = score;
        this.createdAt = createdAt;
        this.createdLocallyAt = createdLocallyAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
        this.enforceUnique = enforceUnique;
        this.extraData = extraData;
        this.syncStatus = syncStatus;
        // The starting hashCache is the plain sum of the three key strings' hash codes, wrapping
        // on overflow. With "a", "b" and "c" it is 97 + 98 + 99 = 294, which is not what
        // hashCode() returns.
        hashCache = messageId.hashCode() + userId.hashCode() + type.hashCode();
    }

    public final Date getCreatedAt() {
        return createdAt;
    }

    public final Date getCreatedLocallyAt() {
        return createdLocallyAt;
    }

    public final Date getDeletedAt() {
        return deletedAt;
    }

    public final String getMessageId() {
        return messageId;
    }

    public final String getType() {
        return type;
    }

    public final Date getUpdatedAt() {
        return updatedAt;
    }

    public final String getUserId() {
        return userId;
    }

    public final boolean isEnforceUnique() {
        return enforceUnique;
    }

    public final int getScore() {
        return score;
    }

    public final Map getExtraData() {
        return extraData;
    }

    public final SyncStatus getSyncStatus() {
        return syncStatus;
    }

    public final int getHashCache() {
        return hashCache;
    }

    /**
     * Callers may overwrite the cached int freely; equality and hashCode are unaffected.
     */
    public final void setHashCache(int hashCache2) {
        hashCache = hashCache2;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the fields in declaration order. Each null date contributes
        // 0, and the other fields are hashed directly with no null check.
        int result = (((((messageId.hashCode() * 31) + userId.hashCode()) * 31) + type.hashCode()) * 31) + Integer.hashCode(score);
        Date date = createdAt;
        int i = 0;
        int hashCode = (result * 31) + (date == null ? 0 : date.hashCode());
        Date date2 = createdLocallyAt;
        int hashCode2 = (hashCode * 31) + (date2 == null ? 0 : date2.hashCode());
        Date date3 = updatedAt;
        int hashCode3 = (hashCode2 * 31) + (date3 == null ? 0 : date3.hashCode());
        Date date4 = deletedAt;
        if (date4 != null) {
            i = date4.hashCode();
        }
        // Equal entities hash equally here because equals compares exactly the same fields.
        return (((((((hashCode3 * 31) + i) * 31) + Boolean.hashCode(enforceUnique)) * 31) + extraData.hashCode()) * 31) + syncStatus.hashCode();
    }

    @Override
    public String toString() {
        return "ReactionEntity(messageId=" + messageId + ", userId=" + userId + ", type=" + type + ", score=" + score + ", createdAt=" + createdAt + ", createdLocallyAt=" + createdLocallyAt + ", updatedAt=" + updatedAt + ", deletedAt=" + deletedAt + ", enforceUnique=" + enforceUnique + ", extraData=" + extraData + ", syncStatus=" + syncStatus + ")";
    }

    @Override
    public boolean equals(Object obj) {
    	boolean z = true;
        if (this != obj) {
            if (!(obj instanceof ReactionEntity)) {
            	z = false;
            } else {
                // Compares every field except hashCache. Intrinsics.areEqual handles the nullable
                // dates, syncStatus is compared with ==, and the chain stops at the first
                // mismatch.
                z = Intrinsics.areEqual(messageId, ((ReactionEntity) obj).messageId) && Intrinsics.areEqual(userId, ((ReactionEntity) obj).userId) && Intrinsics.areEqual(type, ((ReactionEntity) obj).type) && score == ((ReactionEntity) obj).score && Intrinsics.areEqual(createdAt, ((ReactionEntity) obj).createdAt) && Intrinsics.areEqual(createdLocallyAt, ((ReactionEntity) obj).createdLocallyAt) && Intrinsics.areEqual(updatedAt, ((ReactionEntity) obj).updatedAt) && Intrinsics.areEqual(deletedAt, ((ReactionEntity) obj).deletedAt) && enforceUnique == ((ReactionEntity) obj).enforceUnique && Intrinsics.areEqual(extraData, ((ReactionEntity) obj).extraData) && syncStatus == ((ReactionEntity) obj).syncStatus;
            }
        }
        return z;
    }
}
