package pdb.app.inbox

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import pdb.app.im.api.IMConnectData
import unnamed.ChatManager

private fun connectionStatusFlow(connectData: IMConnectData) =
    if (connectData.enableConnect()) {
        ChatManager.observeConnectionFlow().map { true }
    } else {
        flow<Boolean> { emitFalse() }
    }
