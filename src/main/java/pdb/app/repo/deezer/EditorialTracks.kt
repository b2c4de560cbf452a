package pdb.app.repo.deezer

import androidx.annotation.Keep

/** An editorial's charts, of which the app reads the tracks. */
@Keep
data class EditorialTracks(
    val tracks: Tracks,
)
