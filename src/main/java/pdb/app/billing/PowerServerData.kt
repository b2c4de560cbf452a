/*
 * Holds a day count and user list, kept intact by minification.
 */
package pdb.app.billing

import androidx.annotation.Keep
import pdb.app.repo.user.User

@Keep
data class PowerServerData(
    val days: Int,
    val users: List<User>,
)
