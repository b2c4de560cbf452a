/*
 * Holds one emoji string; @Keep stops shrinkers from removing or renaming it.
 */
package pdb.app.repo.irl

import androidx.annotation.Keep

@Keep
data class VoteEmoji(val emoji: String)
