/*
 * Bundles a community post with its index and a Compose Offset as one immutable value.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import pdb.app.repo.community.CommunityPost

data class PopupState(
    val feed: CommunityPost,
    val index: Int,
    val offset: Offset
)
