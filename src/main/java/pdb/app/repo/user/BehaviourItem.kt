/*
 * Pairs a source name with an id from that source.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class BehaviourItem(
    val source: String,
    val sourceID: String
)
