/*
 * One function entry: its index, its function text and an emoji string.
 */
package pdb.app.repo.chemistry

import androidx.annotation.Keep

@Keep
data class Function(
    val index: Int,
    val function: String,
    val emoji: String
)
