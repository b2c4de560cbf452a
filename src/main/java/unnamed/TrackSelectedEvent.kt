package unnamed

import pdb.app.repo.deezer.DeezerTrack

/** Posted on the event bus once the user's chosen song is saved as their IRL music. */
data class TrackSelectedEvent(val track: DeezerTrack)
