/*
 * Maps each channel data value to its group chat id and emits it downstream; values with no group
 * id are dropped without emitting anything.
 */
package pdb.app.chat

import io.getstream.chat.android.models.ChannelData
import kotlinx.coroutines.flow.FlowCollector
import unnamed.getGroupChatId

class ChannelIdMapper(private val downstream: FlowCollector<String>) : FlowCollector<ChannelData> {
    override suspend fun emit(value: ChannelData) {
        val groupId = value.getGroupChatId()
        if (groupId != null) {
            downstream.emit(groupId)
        }
    }
}
