/*
 * Flags and reports a message concurrently, tracks the report, then calls done unless the report
 * error was handled.
 */
package pdb.app.chat

import io.getstream.chat.android.models.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import pdb.app.common.track.Track
import unnamed.ErrorHandling

class SendMessageCoroutine(
    private val message: Message,
    private val done: () -> Unit,
    private val viewModel: ChatViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        // Both calls start before either is awaited, so they overlap in the given scope and run
        // suspends until both finish.
        val flagJob = scope.async {
            flagMessageCall(message)
        }
        val reportJob = scope.async {
            viewModel.reportMessageFlow(message)
        }
        flagJob.await()
        val reportResult = reportJob.await()
        Track.trackReportAndBlock(message.user.id)
        // Error code E40374 skips the handler and counts as unhandled, so done still runs; for
        // other errors, done runs only when handleApiError returns false.
        val handled = if (reportResult.error.code == "E40374") false else ErrorHandling.handleApiError(
            reportResult.error, true
        )
        if (!handled) {
            done()
        }
    }
}
