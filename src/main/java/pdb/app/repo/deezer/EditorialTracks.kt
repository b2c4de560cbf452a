package pdb.app.repo.deezer

import androidx.annotation.Keep

/** Deezer's editorial charts; the picker shows their tracks. */
@Keep
data class EditorialTracks(
    val tracks: Tracks,
)
