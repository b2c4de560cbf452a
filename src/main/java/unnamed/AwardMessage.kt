package unnamed

import pdb.app.repo.award.Award
import pdb.app.repo.user.BasicUser

/** An award sent in a chat, as the message's "awardMessage" extra holds it. */
data class AwardMessage(
    val gift: Award,
    val sender: BasicUser,
    val receiver: BasicUser,
)

/** The award's name to show: this name, or [fallback]'s when it is blank. */
fun String.resolveTitle(fallback: () -> String): String = ifBlank(fallback)
