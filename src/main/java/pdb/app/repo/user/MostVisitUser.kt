/*
 * Pairs a User with description and reveal strings; only revealJumpLink is nullable.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class MostVisitUser(
    val user: User,
    val description: String,
    val reveal: String,
    val revealJumpLink: String?
)
