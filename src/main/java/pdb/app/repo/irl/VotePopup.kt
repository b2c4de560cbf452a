/*
 * Carries a profile-completion notice flag and a maximum show count.
 */
package pdb.app.repo.irl

import androidx.annotation.Keep

@Keep
data class VotePopup(
    val notifyCompleteProfile: Boolean,
    val maxShow: Int,
)
