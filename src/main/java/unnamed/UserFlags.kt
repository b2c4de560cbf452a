package unnamed

import pdb.app.repo.user.UserItem

/** What a user's profile lets the screens show about them. */
object UserFlags {
    /** The user has recorded a voice message for the profile. */
    fun hasVoice(user: UserItem): Boolean = !user.audioMessages().isNullOrEmpty()

    /** The user lets others see when they were last online. */
    fun showsLastSeen(user: UserItem): Boolean = user.showOnline()

    /** The user shows their online state and was last seen within [UserItem.ONLINE_TIME]. */
    fun isOnline(user: UserItem): Boolean =
        user.showOnline() && user.lastSeen() > 0 && System.currentTimeMillis() - user.lastSeen() < UserItem.ONLINE_TIME
}
