/*
 * Holds the collectedByCreated and collectedByDefault flags together.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class CollectedStatus(
    val collectedByCreated: Boolean,
    val collectedByDefault: Boolean
)
