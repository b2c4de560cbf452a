/*
 * Copies a config's avatar placement into the tab's badge counts, and turns on bold unread for any
 * style except Baseline.
 */
package pdb.app.inbox.chats

import unnamed.ABTestConfig
import unnamed.UnreadStyle

class HeaderStateUpdater(
    private val tab: HomeChatsV2Tab
) {
    suspend operator fun invoke(config: ABTestConfig) {
        val (style, avatarLocation) = config
        // If no badge counts exist yet, the value stays null and the config is lost.
        tab.badgeCountsMutable.value = tab.badgeCountsMutable
            .value
            ?.copy(
                boldUnread = style != UnreadStyle.Baseline,
                avatarLocation = avatarLocation
            )
    }
}
