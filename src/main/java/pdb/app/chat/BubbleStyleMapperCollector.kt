/*
 * Forwards each UserInfo it receives to the wrapped collector as that user's chatBubbleStyle,
 * which may be null, with no filtering or deduplication.
 */
package pdb.app.chat

import pdb.app.repo.user.UserInfo
import pdb.app.repo.user.customize_chat.ChatBubbleStyle
import kotlinx.coroutines.flow.FlowCollector

class BubbleStyleMapperCollector(
    private val downstream: FlowCollector<ChatBubbleStyle?>
) : FlowCollector<UserInfo> {

    override suspend fun emit(value: UserInfo) {
        downstream.emit(value.chatBubbleStyle)
    }
}
