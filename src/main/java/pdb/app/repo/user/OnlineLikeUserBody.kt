/*
 * Pairs a required target user ID with a required chat source string.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class OnlineLikeUserBody(
    val targetUserID: String,
    val chatSource: String
)
