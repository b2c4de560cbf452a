/*
 * Returns ChatManager's connection flow with every item mapped to true when data enables
 * connecting, otherwise InboxEmitFalseFlow.
 */
package pdb.app.inbox

import kotlinx.coroutines.flow.Flow
import pdb.app.im.api.IMConnectData
import unnamed.ChatManager

suspend fun InboxDisconnectFlowBuilder(data: IMConnectData): Flow<Boolean> =
    if (data.enableConnect()) InboxEmitTrueFlowMapper(ChatManager.observeConnectionFlow())
    else InboxEmitFalseFlow()
