package unnamed

import pdb.app.im.api.models.UserModel
import unnamed.LoadState as LoadState3

/**
 * selectedIds holds the picked members' ids.
 * Defaults start with empty lists, no search mode and the check UI shown.
 */
data class MangerGroupMemberState(
    val title: String,
    val rightActionText: String?,
    val rightActionEnable: Boolean,
    val selectedMembers: List<UserModel> = listOf(),
    val listMembers: List<UserModel> = listOf(),
    val selectedIds: Set<String> = setOf(),
    val isSearchMode: Boolean=false,
    val initLoadState: LoadState3 = LoadState3.NONE,
    val showCheckUI: Boolean = true
)
