/*
 * Holds two integer counts: regular tokens and gift tokens.
 */
package pdb.app.repo.subconscious

import androidx.annotation.Keep

@Keep
data class FortuneTokens(val tokens: Int, val giftTokens: Int)
