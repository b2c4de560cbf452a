/*
 * Packs feed, track and config into the Triple that IrlStateUpdate.update takes.
 */
package pdb.app.user.setting

import pdb.app.repo.irl.IRLFeed
import pdb.app.repo.irl.IRLTrack
import unnamed.ABTestConfig

class IrlZipper {
    fun zip(feed: IRLFeed?, track: IRLTrack?, lk: ABTestConfig): Triple<IRLFeed?, IRLTrack?, ABTestConfig> {
        return Triple(feed, track, lk)
    }
}
