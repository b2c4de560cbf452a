/*
 * Pairs one user with a list of awards and a required jump string.
 */
package pdb.app.im.api.models

import androidx.annotation.Keep
import pdb.app.repo.award.Award
import pdb.app.repo.user.User

@Keep
data class GroupUserAwards(
    val user: User,
    val awards: List<Award>,
    val jump: String,
)
