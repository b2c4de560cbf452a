/*
 * Delegates to the view model's suspending reload, adding no logic.
 */
package pdb.app.chat

class LoadAfterRefresh(
    private val model: ChatViewModel,
) {
    suspend fun load() {
        return model.reload()
    }
}
