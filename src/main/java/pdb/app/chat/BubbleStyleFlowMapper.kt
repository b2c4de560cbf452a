/*
 * Adapts a flow of UserInfo into a flow of each user's chat bubble style by wrapping every
 * downstream collector in BubbleStyleMapperCollector when collected.
 */
package pdb.app.chat

import pdb.app.repo.user.UserInfo
import pdb.app.repo.user.customize_chat.ChatBubbleStyle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BubbleStyleFlowMapper(
    private val upstream: Flow<UserInfo>
) : Flow<ChatBubbleStyle?> {

    override suspend fun collect(collector: FlowCollector<ChatBubbleStyle?>) {
        upstream.collect(BubbleStyleMapperCollector(collector))
    }
}
