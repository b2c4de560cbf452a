/*
 * Wraps an untyped flow. Each collection collects the upstream again and maps every value through
 * IrlConfigCollector.
 */
package pdb.app.user.setting

import unnamed.ABTestConfig

class IrlConfigFlow(private val upstream: kotlinx.coroutines.flow.Flow<Any?>) : kotlinx.coroutines.flow.Flow<ABTestConfig> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<ABTestConfig>) {
        upstream.collect(IrlConfigCollector(collector))
    }
}
