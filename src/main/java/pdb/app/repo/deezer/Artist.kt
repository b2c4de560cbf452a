package pdb.app.repo.deezer

import androidx.annotation.Keep

/**
 * The artist of a Deezer track, as Deezer's JSON gives it.
 */
@Keep
data class Artist(
    val name: String?,
)
