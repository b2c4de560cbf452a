/*
 * Saves an IRL track through the view model's story API, sending the track as returned by
 * trimPreviewUrl.
 */
package pdb.app.user.irl.editor

import pdb.app.common.UserContext
import pdb.app.network.Result
import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.irl.trimPreviewUrl

// Saves [track] for the current user.
class TrackSaveCall(
    private val model: StoryEditorViewModel,
    private val track: IRLTrack,
) {
    suspend operator fun invoke(): Result<IRLTrack> {
        // The user id is read when the call runs, so the save goes to whoever is current at that
        // moment.
        return model.storyApi.updateIrlTrack(
            UserContext.getCurrentUserId(),
            track.trimPreviewUrl()
        )
    }
}
