package unnamed

import android.view.View
import io.getstream.chat.android.models.User
import pdb.app.repo.audios.Audio
import pdb.app.repo.user.UserItem

/** What the user page reads off a user: the follow relation and the voice message. */
object UserUtils {
    /** Both follow each other. */
    fun isMutual(user: UserItem): Boolean = user.followStatus() == "friends"

    /** The user's voice message, the first of their audios, or null when they have none. */
    fun voiceAudio(user: UserItem): Audio? = user.audioMessages()?.firstOrNull()

    /** Hands the signed-in user's id on to [onToggle], which follows or unfollows [user]. */
    fun toggleFollow(user: UserItem, view: View, myUid: String, onToggle: (String) -> Unit) {
        onToggle(myUid)
    }

    /** A chat user who moderates: their found messages carry the moderator badge. */
    fun hasRoleBadge(user: User): Boolean = user.role == "admin" || user.role == "moderator"

    /** The region the chat user's profile gives, if any. */
    fun regionOf(user: User): String? = (user.extraData["region"] as? String)?.takeIf { it.isNotEmpty() }
}
