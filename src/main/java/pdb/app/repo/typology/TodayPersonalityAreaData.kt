/*
 * Holds the list of TodayPersonalityData sections; @Keep stops code shrinking from renaming it.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep

@Keep
data class TodayPersonalityAreaData(
    val results: List<TodayPersonalityData>
)
