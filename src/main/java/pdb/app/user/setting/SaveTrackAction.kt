/*
 * Uploads the track for the current user with its preview URL trimmed, then updates the feed view
 * model and posts an update event; any exception along the way is logged, not rethrown.
 */
package pdb.app.user.setting

import pdb.app.common.UserContext
import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.irl.trimPreviewUrl
import unnamed.EventBus
import unnamed.IrlApi
import unnamed.IrlFeedViewModel
import unnamed.TrackUpdatedEvent
import unnamed.authCall
import unnamed.handle
import unnamed.logError

suspend fun saveTrack(track: IRLTrack) {
    kotlin.runCatching {
        val resp = authCall(IrlApi::class.java) { api ->
            api.addTrack(UserContext.userId(), trimPreviewUrl(track))
        }
        // Runs before the local updates, so a throw here skips both of them.
        resp.error.handle()
        UserContext.appViewModels().obtain(IrlFeedViewModel::class.java).updateTrack(track)
        EventBus.sendEvent(TrackUpdatedEvent(track))
    }.onFailure { logError(it) }
}
