/*
 * Runs a channel query through the logic that logicProvider supplies for each request, using
 * queryingChannelsFree as a busy flag. runChannelQuery clears the flag, records the request as
 * current and runs the paged query. handleQueryResult passes the result to that request's logic
 * and then sets the flag back. The flag stays false until the result handler has run, so each run
 * needs a matching handleQueryResult.
 */
package unnamed

import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import kotlinx.coroutines.flow.MutableStateFlow

internal class ChannelQueryController(
    private val logicProvider: LogicRegistry,
    private val queryingChannelsFree: MutableStateFlow<Boolean>,
) {

    /**
     * This always succeeds, whatever the request.
     */
    suspend fun checkPrecondition(request: QueryChannelsRequest): ChannelEvent = ChannelEvent.Success(Unit)

    suspend fun runChannelQuery(request: QueryChannelsRequest) {
        queryingChannelsFree.value = false
        logicProvider.provideLogic(request).run {
            setCurrentRequest(request)
            runQuery(toQueryRequest(request))
        }
    }

    suspend fun handleQueryResult(result: ChannelEvent, request: QueryChannelsRequest) {
        logicProvider.provideLogic(request).runOnQueryResult(result, request)
        queryingChannelsFree.value = true
    }

    companion object {
        // Builds the paged query from the request's sort and limits
        private fun toQueryRequest(request: QueryChannelsRequest) =
            ChannelQueryPagination(
                request.querySort,
                request.offset,
                request.limit,
                request.messageLimit,
                request.memberLimit,
            ).toPaginationRequest()
    }
}
