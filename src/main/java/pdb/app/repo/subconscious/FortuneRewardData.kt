/*
 * Carries one eligible flag for a fortune reward check.
 */
package pdb.app.repo.subconscious

import androidx.annotation.Keep

@Keep
data class FortuneRewardData(val eligible: Boolean)
