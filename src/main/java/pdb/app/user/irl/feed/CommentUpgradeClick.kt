/*
 * Click handler for an upgrade prompt that reacts only to the view with id common_ok. That click
 * routes to the upgrade's confirmed jump link, then records a premium show.
 */
package pdb.app.user.irl.feed

import android.view.View
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.common.track.Track
import pdb.app.repo.irl.IRLCommentUpgrade

class CommentUpgradeClick(private val upgrade: IRLCommentUpgrade) : View.OnClickListener {

    override fun onClick(view: View) {
        when (view.id) {
            R.id.common_ok -> {
                Router.tryRoute(upgrade.confirmedJumpLink)
                // Tracking is skipped when the upgrade has no source set.
                upgrade.trackGetPremiumFrom?.let { Track.trackPremiumShow(it) }
            }
        }
    }
}
