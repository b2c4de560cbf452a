/*
 * When invoked, writes the progress's current vote count into an analytics bundle under the key
 * current.
 */
package pdb.app.user.irl.feed

import android.os.Bundle

internal class ProgressBundleWriter(
    private val this_ : pdb.app.network.IRLVoteRewardProgress
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putInt("current", this_.currentVotes)
    }
}
