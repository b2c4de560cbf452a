/*
 * Maps each UserConfigs emission to its urlConfig, possibly null, so collectors see only the URL
 * settings.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs
import pdb.app.network.UserUrlConfig

class UrlConfigFlow(private val flow: Flow<UserConfigs>) : Flow<UserUrlConfig?> {
    override suspend fun collect(collector: FlowCollector<UserUrlConfig?>) {
        flow.collect {
            collector.emit(it.urlConfig)
        }
    }
}
