/*
 * Holds an immutable state for one screen: a background video, bubble items, optional friend tabs
 * and load or refresh flags, changed by copying.
 */
package unnamed

import pdb.app.repo.connect.BubbleItem

import android.net.Uri
import pdb.app.repo.connect.FriendTab

/**
 * Only bgVideoUri has no default, so a state can be built from a URI alone, with soul video
 * disabled and stories enabled.
 */
data class SoulScreenState(
    val bgVideoUri: Uri,
    val videoRatio: Float = 0.48055556F,
    val plants: List<BubbleItem> = emptyList(),
    val showWonderChat: FriendTab? = null,
    val showPaperPlane: FriendTab? = null,
    val storyCover: FriendTab? = null,
    val groupChat: FriendTab? = null,
    val tabs: List<FriendTab>? = null,
    val initState: LoadState = LoadState.NONE,
    val communityTabs: List<String> = emptyList(),
    val isRefreshing: Boolean = false,
    val isSoulVideoDisabled: Boolean = true,
    val screenType: ScreenType = ScreenType.Baseline,
    val newApi: Boolean = false,
    val storiesEnable: Boolean = true,
    val scrollGuide: Boolean = false
)
