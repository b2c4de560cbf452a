package pdb.app.inbox

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.im.api.IMConnectData

private class ConnectFilteredFlow(private val upstream: Flow<IMConnectData>) : Flow<IMConnectData> {
    override suspend fun collect(collector: FlowCollector<IMConnectData>) {
        upstream.collect(ConnectFilterCollector(collector))
    }
}
