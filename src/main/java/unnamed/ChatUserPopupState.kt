/*
 * Holds a nullable user with its load state, optional awards and jump value, which default to
 * NONE, null and "follow".
 */
package unnamed

import pdb.app.repo.user.UserItem

data class ChatUserPopupState(
	val user: UserItem?,
	val loadState: LoadState = LoadState.NONE,
	val awards: List<pdb.app.repo.award.Award>? = null,
	val jump: String = "follow",
)
