/*
 * Picks the inbox connection flow: wrapped ChatManager connection updates when connecting is
 * allowed, else a single fixed value.
 */
package pdb.app.inbox

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pdb.app.im.api.IMConnectData
import unnamed.ChatManager

internal fun connectFlow(data: IMConnectData): Flow<Boolean> {
    val enableConnect = data.enableConnect()
    if (enableConnect) {
        val flow = ChatManager.observeConnectionFlow()
        return InboxEmitTrueFlowCompat(flow)
    } else {
        // Cold flow: each collector gets this one value, then it completes.
        return flow {
            val b = InboxEmitFalseFlowCompatValue
            emit(b)
        }
    }
}
