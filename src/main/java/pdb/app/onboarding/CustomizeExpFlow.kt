/*
 * Wraps a UserConfigs flow so that every collection passes through CustomizeExpFilter and emits
 * only configs that carry the customize-experience test.
 */
package pdb.app.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

class CustomizeExpFlow(private val flow: Flow<UserConfigs>) : Flow<UserConfigs> {
    override suspend fun collect(collector: FlowCollector<UserConfigs>) {
        flow.collect(CustomizeExpFilter(collector))
    }
}
