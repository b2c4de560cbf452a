/*
 * Ties one user to an award and its points; no field may be null.
 */
package pdb.app.repo.award

import androidx.annotation.Keep
import pdb.app.repo.user.User

@Keep
data class AwardUser(
    val user: User,
    val points: Int,
    val award: Award
)
