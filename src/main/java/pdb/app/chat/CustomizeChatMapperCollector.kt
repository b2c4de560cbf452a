/*
 * Emits each config's allowCustomizeChat value, possibly null, to the wrapped collector, one
 * emission per upstream value.
 */
package pdb.app.chat

import pdb.app.network.UserConfigs
import kotlinx.coroutines.flow.FlowCollector

class CustomizeChatMapperCollector(
    private val downstream: FlowCollector<Boolean?>
) : FlowCollector<UserConfigs> {

    override suspend fun emit(value: UserConfigs) {
        downstream.emit(value.allowCustomizeChat)
    }
}
