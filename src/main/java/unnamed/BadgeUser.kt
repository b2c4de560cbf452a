package unnamed

import pdb.app.network.bean.Image
import pdb.app.repo.analysis.UserRoleBadge

/** A chat user with the role badges shown beside their name, and their chat client user once the channel has them. */
data class BadgeUser(
    val id: String,
    val image: Image?,
    val lastSeen: Long,
    val name: String,
    val badges: List<UserRoleBadge>?,
    val user: io.getstream.chat.android.models.User? = null,
)
