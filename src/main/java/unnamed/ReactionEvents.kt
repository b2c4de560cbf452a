package unnamed

import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.models.User
import java.util.Date

/** Chat reactions as the client keeps them locally before the server has them. */
object ReactionEvents {
    /** [reaction] from [currentUser], made now, waiting to be synced (sent later when offline). */
    fun build(reaction: Reaction, currentUser: User, isOffline: Boolean, enforceUnique: Boolean): Reaction =
        reaction.copy(
            user = currentUser,
            userId = currentUser.id,
            createdAt = reaction.createdAt ?: Date(),
            syncStatus = if (isOffline) SyncStatus.SYNC_NEEDED else SyncStatus.IN_PROGRESS,
            enforceUnique = enforceUnique,
        )
}
