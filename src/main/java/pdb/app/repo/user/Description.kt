/*
 * Pairs a content string with a target link; neither field is nullable.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class Description(
    val content: String,
    val targetLink: String
)
