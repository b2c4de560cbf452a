/*
 * Connect screen data: bubbles, friend tabs and story tab may be null, but communityTabs is
 * required.
 */
package pdb.app.repo.connect

import androidx.annotation.Keep

@Keep
data class ConnectSoulData(
    val bubbles: List<BubbleItem>? = null,
    val friendTabs: List<FriendTab>? = null,
    val storyFriendTab: FriendTab? = null,
    val communityTabs: List<String>,
)
