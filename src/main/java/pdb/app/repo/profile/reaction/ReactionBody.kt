/*
 * Pairs a reaction string with a comment string; both fields are non-null.
 */
package pdb.app.repo.profile.reaction

import androidx.annotation.Keep

@Keep
data class ReactionBody(
    val reaction: String,
    val comment: String
)
