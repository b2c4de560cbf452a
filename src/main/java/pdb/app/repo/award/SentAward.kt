/*
 * One sent award with its receiver, creation time, target resource and optional jump link.
 */
package pdb.app.repo.award

import androidx.annotation.Keep
import pdb.app.repo.user.User

@Keep
data class SentAward(
    val id: String,
    val award: Award,
    val receiver: User,
    val createDate: Long,
    val jumpLink: String?,
    val resource: AwardResource,
)
