/*
 * Collects the chat manager's connection flow only for its side effects, ignoring values, until
 * that flow ends or the job is cancelled.
 */
package pdb.app.inbox

import kotlinx.coroutines.CoroutineScope
import unnamed.ChatManager
import kotlinx.coroutines.flow.collect

internal class ConnectJobLambda : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        ChatManager.observeConnectionFlow().collect()
    }
}
