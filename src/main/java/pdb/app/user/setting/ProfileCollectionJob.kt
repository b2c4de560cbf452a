/*
 * Drives the profile screen from three streams: the enable flag, the current feed track and the
 * user info. The flag and track streams drop repeated values before they are combined.
 */
package pdb.app.user.setting

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import unnamed.catchErrors

class ProfileCollectionJob(private val fragment: UserProfileSettingFragment) {

    suspend fun run() {
        val irlEnables = IrlEnableCollector(fragment.userContext.userConfigs())
            .distinctUntilChanged()
        val tracks = FeedTrackCollector((fragment.userContext.get(unnamed.IrlFeedViewModel::class.java).feedFlow)).distinctUntilChanged()
        val userInfos = fragment.userContext.userInfo()

        // combine waits until all three have emitted once. Identical triples are dropped, and
        // collectLatest cancels an unfinished UI update when a newer triple arrives.
        combine(
            irlEnables,
            tracks,
            userInfos
        ) { b, t, u ->
            ProfileStateCombiner().combine(b, t, u)
        }.catchErrors().distinctUntilChanged().collectLatest { ProfileUiUpdater(fragment).emit(it) }
    }
}
