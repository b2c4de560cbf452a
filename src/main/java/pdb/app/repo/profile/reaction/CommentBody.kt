/*
 * Holds a single comment string; @Keep stops code shrinking from removing or renaming it.
 */
package pdb.app.repo.profile.reaction

import androidx.annotation.Keep

@Keep
data class CommentBody(
    val comment: String
)
