/*
 * Turns a UserConfigs flow into a flow of redirectToLite flags by handing each collector a
 * RedirectToLiteCollector.
 */
package pdb.app

import pdb.app.network.UserConfigs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RedirectToLiteFlow(
    private val flow: Flow<UserConfigs>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(RedirectToLiteCollector(collector))
    }
}
