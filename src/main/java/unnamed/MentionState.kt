package unnamed

import pdb.app.im.api.models.UserModel

/** What the mention sheet shows: its title, the members to pick from, and (in multi mode) those picked. */
data class MentionState(
    val title: String = "",
    val isMultiMode: Boolean = false,
    val selected: List<UserModel> = emptyList(),
    val selectedId: Set<String> = emptySet(),
    val members: List<UserModel> = emptyList(),
    val initState: LoadState = LoadState.LOADING,
    val enableMentionAll: Boolean = false,
)
