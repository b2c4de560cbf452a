package pdb.app.inbox

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.im.api.IMConnectData

internal class ConnectFilterCollector(private val downstream: FlowCollector<IMConnectData>) :
    FlowCollector<IMConnectData> {
    override suspend fun emit(value: IMConnectData) {
        if (value.enableConnect()) downstream.emit(value)
    }
}
