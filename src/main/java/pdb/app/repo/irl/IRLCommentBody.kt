/*
 * Describes a comment with text and an optional image; only message has no default.
 */
package pdb.app.repo.irl

import androidx.annotation.Keep

@Keep
data class IRLCommentBody(
    val message: String,
    val image: String? = null,
    val type: String = "",
    val allowConsumeCoins: Boolean = false,
)
