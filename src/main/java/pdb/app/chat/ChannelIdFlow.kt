/*
 * Turns a stream of channel data into group chat ids by wrapping each downstream collector in
 * ChannelIdMapper.
 */
package pdb.app.chat

import io.getstream.chat.android.models.ChannelData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChannelIdFlow(private val upstream: Flow<ChannelData>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ChannelIdMapper(collector))
    }
}
