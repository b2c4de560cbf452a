/*
 * Wraps a list of language strings in a single languages field.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class LocaleLanguages(
    val languages: List<String>
)
