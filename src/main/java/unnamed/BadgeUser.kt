package unnamed

import pdb.app.network.bean.Image
import pdb.app.repo.analysis.UserRoleBadge

/** A chat user with the role badges shown beside their name. */
data class BadgeUser(
    val id: String,
    val image: Image?,
    val lastSeen: Long,
    val name: String,
    val badges: List<UserRoleBadge>?,
)
