/*
 * Logs chatCustomizeShow when the customize button exists and its visibility equals the state's
 * showCustomizeChat flag, except for group and instant chats. A hidden button with the flag false
 * also counts as a match.
 */
package pdb.app.chat

import android.view.View
import unnamed.ABTestConfig
import unnamed.AnalyticsTracker.logEvent
import unnamed.ChatScreenState
import unnamed.ChatType

private fun ChatFragment.checkCustomizeShown(config: ABTestConfig) {
    val (state, chatType) = config
    val customizeView = customizeButton
    if (customizeView != null &&
        ((customizeView.visibility == View.VISIBLE) == (state as ChatScreenState).showCustomizeChat)) {
        // view visibility matches
        // group and instant chats are not tracked
        if (chatType != ChatType.GROUP && chatType != ChatType.INSTANT) {
            logEvent("chatCustomizeShow")
        }
    }
}
