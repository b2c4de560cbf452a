/*
 * Wraps a possibly null Fortune with an asked flag defaulting to false.
 */
package pdb.app.repo.subconscious

import androidx.annotation.Keep

@Keep
data class FortuneData(
    val fortune: Fortune?,
    val asked: Boolean = false,
)
