package pdb.app.inbox

import pdb.app.im.api.IMConnectData
import unnamed.ChatManager

private suspend fun connectionFlowFor(connectData: IMConnectData) = ChatManager.observeConnectionFlow()
