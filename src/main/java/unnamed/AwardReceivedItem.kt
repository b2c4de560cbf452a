package unnamed

import pdb.app.repo.award.Award
import pdb.app.repo.user.User

/** An award a user received, with who gave it. */
data class AwardReceivedItem(
    val award: Award,
    val user: User,
)
