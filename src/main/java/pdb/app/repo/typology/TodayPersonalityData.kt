/*
 * One section: title, description, profiles, optional filters and chemistry, and the selected
 * filter's ID.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep
import pdb.app.repo.profile.Profile

@Keep
data class TodayPersonalityData(
    val chemistry: Chemistry?,
    val description: String,
    val filters: List<Filter>?,
    val results: List<Profile>,
    val selectedFilterID: String,
    val title: String
)
