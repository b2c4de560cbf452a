/*
 * Turns each remote config snapshot into one ABTestConfig that pairs an unread style with an
 * avatar placement. Nothing is read until a collector subscribes, and each upstream snapshot
 * produces exactly one emission.
 */
package pdb.app.inbox.chats

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ABTestConfig
import unnamed.AppPreferences
import unnamed.AvatarLocation
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import unnamed.UnreadStyle
import unnamed.stringOrDefault

// Maps each config snapshot to the header's unread style and avatar placement
class AvatarStateFlow(
    private val source: Flow<FirebaseRemoteConfig>
) : Flow<ABTestConfig> {
    override suspend fun collect(collector: FlowCollector<ABTestConfig>) {
        source.collect {
            val layout = stringOrDefault(AppPreferences.requestReceivedLayoutV2) {
                it.getString("requestReceivedLayout_v2")
            }
            // Only the exact layout "unread_yellow_heart" picks BoldHeart. Any other value,
            // including the fallback, picks Bold, so Baseline never comes from here.
            val style = if (layout == "unread_yellow_heart") UnreadStyle.BoldHeart else UnreadStyle.Bold
            val location = it.getString("avatarLocation")
            // Unknown or empty placement strings map to NONE.
            val avatarLocation = when (location) {
                "profile_placeholder" -> AvatarLocation.PROFILE_PLACEHOLDER
                "burger_menu" -> AvatarLocation.BURGER_MENU
                else -> AvatarLocation.NONE
            }
            collector.emit(ABTestConfig(style, avatarLocation))
        }
    }
}
