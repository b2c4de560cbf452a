/*
 * Wraps a single IRLFeed in its profile field.
 */
package pdb.app.repo.irl

import androidx.annotation.Keep

@Keep
data class IRLFeedPreview(
    val profile: IRLFeed
)
