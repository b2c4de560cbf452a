/*
 * Decides whether a loading placeholder goes ahead of the recent messages, based on two nullable
 * flags in the config.
 */
package pdb.app.chat

import unnamed.ABTestConfig
import unnamed.LoadState
import unnamed.MessageModel

class ChatMessageListMerger {
    operator fun invoke(loadingFlags: ABTestConfig, lastSixMessageList: List<MessageModel>): List<MessageModel> {
        // Only first != true together with second == true skips the placeholder; for example,
        // first = null and second = false still prepends it.
        return when {
            loadingFlags.first == true -> listOf(MessageModel.Loading(LoadState.LOADING)) + lastSixMessageList
            loadingFlags.second != true -> listOf(MessageModel.Loading(LoadState.LOADING)) + lastSixMessageList
            else -> lastSixMessageList
        }
    }
}
