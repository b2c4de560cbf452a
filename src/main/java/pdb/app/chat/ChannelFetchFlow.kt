/*
 * Wraps an upstream flow so that each value it collects is replaced by a fetched channel.
 */
package pdb.app.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChannelFetchFlow(private val upstream: Flow<Any?>, private val channelId: String) :
    Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A new collector is built per collect call.
        upstream.collect(ChannelFetchCollector(collector, channelId))
    }
}
