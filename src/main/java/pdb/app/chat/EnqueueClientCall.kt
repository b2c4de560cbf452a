/*
 * Initializes the default chat client, then enqueues whatever its j1 call returns.
 */
package pdb.app.chat

import unnamed.ChatManager

class EnqueueClientCall {
    suspend fun run() {
        val client = ChatManager.initClientDefault()
        val clientCall = client.j1()
        return clientCall.enqueue()
    }
}
