package pdb.app.repo.deezer

import androidx.annotation.Keep

/**
 * The album of a Deezer track, as Deezer's JSON gives it: its cover at the default and the medium
 * size.
 */
@Keep
data class Album(
    val cover: String?,
    val cover_medium: String?,
)
