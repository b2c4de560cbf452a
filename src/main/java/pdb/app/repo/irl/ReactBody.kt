/*
 * Wraps the single emoji string of a reaction.
 */
package pdb.app.repo.irl

import androidx.annotation.Keep

@Keep
data class ReactBody(val emoji: String)
