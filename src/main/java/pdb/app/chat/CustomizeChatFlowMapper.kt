package pdb.app.chat

import pdb.app.network.UserConfigs
import unnamed.Flow
import unnamed.FlowCollector

/**
 * Emits allowCustomizeChat for every upstream config, nulls included.
 */
class CustomizeChatFlowMapper(
    private val upstream: Flow<UserConfigs>
) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(CustomizeChatMapperCollector(collector))
    }
}
