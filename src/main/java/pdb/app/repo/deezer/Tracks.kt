/*
 * One page of tracks, a total count and a nullable next link.
 */
package pdb.app.repo.deezer

import androidx.annotation.Keep

@Keep
data class Tracks(
    val data: List<Track>,
    val total: Int,
    val next: String?
)
