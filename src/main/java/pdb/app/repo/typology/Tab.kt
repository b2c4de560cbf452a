/*
 * Tab with a title and type, both non-null strings.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep

@Keep
data class Tab(
    val title: String,
    val type: String,
)
