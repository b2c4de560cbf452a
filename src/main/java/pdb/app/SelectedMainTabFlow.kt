/*
 * Exposes a UserConfigs flow as a flow of selectedMainTab ids by wrapping each collector in
 * SelectedMainTabCollector.
 */
package pdb.app

import pdb.app.network.UserConfigs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelectedMainTabFlow(
    private val flow: Flow<UserConfigs>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(SelectedMainTabCollector(collector))
    }
}
