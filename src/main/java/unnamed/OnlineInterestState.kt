package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pdb.app.repo.user.UserItem

/**
 * What the online-users strip (OnlineInterestUsersView) shows: a title over the users' cells and a
 * see-more cell while moreUsers is set; an EMPTY load state hides it (leaving spacerSize of room).
 * Colours and styles left null take the strip's defaults.
 */
data class OnlineInterestState(
    val loadState: LoadState = LoadState.NONE,
    val title: String = "",
    val users: List<UserItem> = emptyList(),
    val moreUsers: List<UserItem>? = null,
    val backgroundColor: Color? = null,
    val contentPadding: PaddingValues = PaddingValues(0.dp),
    val titleStyle: TextStyle? = null,
    val titleColor: Color? = null,
    val itemTextColor: Color? = null,
    val badgeColor: Color? = null,
    val moreColor: Color? = null,
    val spacerSize: Dp = 0.dp,
)
