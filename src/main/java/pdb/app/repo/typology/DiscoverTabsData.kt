/*
 * Wraps a list of SearchEntrance tabs in a single object.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep

@Keep
data class DiscoverTabsData(
    val tabs: List<SearchEntrance>,
)
