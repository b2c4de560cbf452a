/*
 * Packs the flag, track and user info into a Triple, unchanged, in the order ProfileUiUpdater
 * destructures.
 */
package pdb.app.user.setting

import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.user.UserInfo

class ProfileStateCombiner {
    fun combine(
        b: Boolean?,
        t: IRLTrack?,
        u: UserInfo?
    ): Triple<Boolean?, IRLTrack?, UserInfo?> = Triple(b, t, u)
}
