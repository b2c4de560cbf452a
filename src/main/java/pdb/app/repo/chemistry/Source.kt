/*
 * Names one side by a source string and a sourceID, both non-null.
 */
package pdb.app.repo.chemistry

import androidx.annotation.Keep

@Keep
data class Source(
    val source: String,
    val sourceID: String
)
