/*
 * Holds the list of language strings used as a languages filter.
 */
package pdb.app.repo.irl

import androidx.annotation.Keep

@Keep
data class LanguagesFilter(
    val languages: List<String>,
)
