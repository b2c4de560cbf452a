/*
 * Holds a tab's display title and its type string.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep

@Keep
data class Tab(
    val title: String,
    val type: String
)
