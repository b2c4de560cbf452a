/*
 * Delegates to the view model's IM API prompts request, returning its cursor.
 */
package pdb.app.chat

import pdb.app.network.ResultCursor

class FetchGroupIdsSuspend(
    private val model: ChatViewModel,
) {
    suspend fun fetch(): ResultCursor<List<String>> = model.imApi.getPrompts()
}
