package unnamed

import unnamed.LoadState as LoadState3

/**
 * selectedIds holds nullable Longs, so a member without an id can still be recorded as selected.
 * Defaults start with empty lists, no search mode and the check UI shown.
 */
data class MangerGroupMemberState(
    val title: String,
    val rightActionText: String?,
    val rightActionEnable: Boolean,
    val selectedMembers: List<GroupMemberVO> = listOf(),
    val listMembers: List<GroupMemberVO> = listOf(),
    val selectedIds: Set<Long?> = setOf(),
    val isSearchMode: Boolean=false,
    val initLoadState: LoadState3 = LoadState3.NONE,
    val showCheckUI: Boolean = true
)
