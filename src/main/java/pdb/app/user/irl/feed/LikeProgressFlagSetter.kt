/*
 * Clears the likeProgressGoingDone flag in the given MMKV store when invoked.
 */
package pdb.app.user.irl.feed

import unnamed.MmkvStore

internal class LikeProgressFlagSetter : (MmkvStore) -> Unit {
    override fun invoke(s: MmkvStore) {
        s.putBoolean("likeProgressGoingDone", false)
    }
}
