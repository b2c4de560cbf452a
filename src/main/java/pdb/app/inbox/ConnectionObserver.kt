/*
 * Watches the chat connection and hands each state to a ConnectionStateCollector, which shares the
 * fragment's connect-job reference so jobs are not duplicated.
 */
package pdb.app.inbox

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import pdb.app.chat.IMConnectTitleNativeView
import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

internal class ConnectionObserver(
    private val imConnectTitleView: IMConnectTitleNativeView,
    private val imConnectJob: Ref.ObjectRef<Job?>,
    private val fragment: InboxV2Fragment
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // A single-client flow; transformLatest forwards that client's connection states and would
        // cancel the previous forwarding if another client were emitted.
        val stateFlow = flowOf(ChatClient.instance()).transformLatest(ChatClientFlowHandler())
        val collector = ConnectionStateCollector(imConnectTitleView, imConnectJob, fragment)
        stateFlow.collect { collector(it) }
    }
}
