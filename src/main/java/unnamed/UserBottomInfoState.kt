/*
 * Bundles one UserItem with display flags and optional texts; by default only showOnline is on,
 * and the texts and language selection are null.
 */
package unnamed

import pdb.app.network.bean.SelectedLanguages
import pdb.app.repo.user.UserItem

data class UserBottomInfoState(
    val user: UserItem,
    val showOnline: Boolean = true,
    val previewMode: Boolean = false,
    val nearbyWording: String? = null,
    val selectedLanguages: SelectedLanguages? = null,
    val simplifyMode: Boolean = false,
    val showNames: Boolean = false,
    val recommendReason: String? = null,
    val sourceDisplay: String? = null
)
