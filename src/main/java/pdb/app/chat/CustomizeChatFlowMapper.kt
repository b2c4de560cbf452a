/*
 * Turns a flow of user configs into a flow of their allowCustomizeChat flags, wrapping each
 * collector in CustomizeChatMapperCollector.
 */
package pdb.app.chat

import pdb.app.network.UserConfigs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CustomizeChatFlowMapper(
    private val upstream: Flow<UserConfigs>
) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(CustomizeChatMapperCollector(collector))
    }
}
