/*
 * Reacts to each chat connection state by logging it, showing it in the title view and, when
 * offline, starting a connect job kept in a reference shared with the observer.
 */
package pdb.app.inbox

import io.getstream.chat.android.models.ConnectionState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import pdb.app.chat.IMConnectTitleNativeView
import unnamed.launch
import unnamed.Logger

internal class ConnectionStateCollector(
    private val imConnectTitleView: IMConnectTitleNativeView,
    private val imConnectJob: Ref.ObjectRef<Job?>,
    private val fragment: InboxV2Fragment
) : suspend (ConnectionState) -> Unit {

    override suspend operator fun invoke(state: ConnectionState) {
        logConnectionState(state)
        imConnectTitleView.state = state
        // Other states only update the title; the job reference is left as is, so a running job is
        // neither replaced nor cancelled here.
        if (state == ConnectionState.Offline) {
            // Start a new connect job only when none is running
            val element = imConnectJob.element
            if (element == null || !element.isActive) {
                imConnectJob.element = fragment.launch(block = ConnectJobLambda())
            }
        }
    }

    private fun logConnectionState(state: ConnectionState) {
        Logger.d { "IM connectionState $state" }
    }
}
