package pdb.app.inbox

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import pdb.app.chat.IMConnectTitleNativeView
import unnamed.K
import unnamed.X
import unnamed.d0
import unnamed.i

internal class ConnectionObserver(
    private val imConnectTitleView: IMConnectTitleNativeView,
    private val imConnectJob: Ref.ObjectRef<Job?>,
    private val fragment: InboxV2Fragment
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Connection states of the current chat client feed the title view, and an Offline state
        // starts a reconnect.
        val stateFlow = K(ConnectionSource()).X(ConnectionUpdates(scope)).d0(ChatClientFlowHandler())
        stateFlow.i(ConnectionStateCollector(imConnectTitleView, imConnectJob, fragment))
    }
}
