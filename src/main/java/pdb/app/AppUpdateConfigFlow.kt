/*
 * Turns a UserConfigs flow into a flow of their non-null update configs by wrapping each collector
 * in AppUpdateConfigFilter.
 */
package pdb.app

import pdb.app.network.AppUpdateConfig
import pdb.app.network.UserConfigs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun Flow<UserConfigs>.appUpdateConfigFlow(): Flow<AppUpdateConfig> {
    val upstream = this
    return object : Flow<AppUpdateConfig> {
        override suspend fun collect(collector: FlowCollector<AppUpdateConfig>) {
            // Each collect starts a new upstream collection through its own filter.
            upstream.collect(AppUpdateConfigFilter(collector))
        }
    }
}
