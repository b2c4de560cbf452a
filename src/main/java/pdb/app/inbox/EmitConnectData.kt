package pdb.app.inbox

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.im.api.IMConnectData

private suspend fun FlowCollector<IMConnectData>.emitConnectData(connectData: IMConnectData) {
    emit(connectData)
}
