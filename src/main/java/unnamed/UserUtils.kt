package unnamed

import android.view.View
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
}
