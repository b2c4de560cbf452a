package pdb.app.chat

import android.view.View
import unnamed.ABTestConfig
import unnamed.ChatType
import unnamed.logEvent

private fun ChatFragment.checkCustomizeShown(config: ABTestConfig) {
    val (state, chatType) = config
    val customizeView = getCustomizeView()
    // Logs only when the view exists and its visibility agrees with the state flag, so a mismatch
    // is never recorded.
    if (customizeView != null &&
        ((customizeView.visibility == View.VISIBLE) == state.showCustomizeChat)) {
        // view visibility matches
        // group and instant chats are not tracked
        if (chatType != ChatType.GROUP && chatType != ChatType.INSTANT) {
            logEvent("chatCustomizeShow")
        }
    }
}
