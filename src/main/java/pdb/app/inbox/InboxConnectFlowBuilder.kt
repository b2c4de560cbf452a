/*
 * Returns ChatManager's connection flow mapped through InboxConnectFlowMapper when data enables
 * connecting, otherwise InboxEmitFalseFlow.
 */
package pdb.app.inbox

import kotlinx.coroutines.flow.Flow
import pdb.app.im.api.IMConnectData
import unnamed.ChatManager

suspend fun InboxConnectFlowBuilder(data: IMConnectData): Flow<Any?> =
    if (data.enableConnect()) InboxConnectFlowMapper(ChatManager.observeConnectionFlow())
    else InboxEmitFalseFlow()
