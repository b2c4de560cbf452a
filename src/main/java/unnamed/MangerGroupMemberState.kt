package unnamed

import pdb.app.im.api.models.UserModel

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
    val initLoadState: LoadState = LoadState.NONE,
    val showCheckUI: Boolean = true
)
