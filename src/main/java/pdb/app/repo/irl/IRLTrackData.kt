/*
 * Wraps one IRLTrack under a track field.
 */
package pdb.app.repo.irl

import androidx.annotation.Keep

@Keep
data class IRLTrackData(
    val track: IRLTrack
)
