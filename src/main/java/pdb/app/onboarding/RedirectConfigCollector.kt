/*
 * Flow that maps each user config from the source to its redirectToLite value through
 * RedirectConfigMapper, passing null values on as well.
 */
package pdb.app.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

class RedirectConfigCollector(
    private val source: Flow<UserConfigs>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(RedirectConfigMapper(collector))
    }
}
