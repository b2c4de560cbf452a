/*
 * Returns a new list holding the same messages in the same order.
 */
package pdb.app.chat

import kotlinx.coroutines.CoroutineScope
import unnamed.MessageModel

private suspend fun CoroutineScope.copyMessages(msgList: List<MessageModel>) = msgList.toList()
