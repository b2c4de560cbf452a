/*
 * Runs the model's friends loader for owner, suspending until its loadChannelsSuspend call
 * returns.
 */
package pdb.app.inbox

import androidx.lifecycle.LifecycleOwner

class InboxLifecycleCollector(
    private val model: InboxChatsViewModel,
    private val owner: LifecycleOwner
) {
    suspend fun collect() {
        model.getFriendsLoader(owner).loadChannelsSuspend()
    }
}
