/*
 * Turns each upstream value, which must be a ChatClient, into a channel query for the fixed
 * channelId and emits the awaited query result downstream.
 */
package pdb.app.chat

import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChannelQueries

class ChannelFetchCollector(
    private val downstream: FlowCollector<Any?>,
    private val channelId: String
) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a ChatClient makes the cast throw ClassCastException before any
        // query runs.
        val call = ChannelQueries.queryChannel(
            (value as ChatClient), channelId, 20
        )
        downstream.emit(call.await())
    }
}
