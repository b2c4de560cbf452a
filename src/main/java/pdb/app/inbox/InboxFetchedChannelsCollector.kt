package pdb.app.inbox

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.im.api.IMAPI
import pdb.app.network.Result
import unnamed.executeWithAuth
import unnamed.handleApiError

class InboxFetchedChannelsCollector(
    private val downstream: FlowCollector<Any?>,
    private val model: InboxChatsViewModel
) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        for (uid in value) {
            if (!model.channelCache.containsKey(uid)) {
                model.channelCache[uid] = InboxChatsViewModel.ChannelExtraInfo2("", null, null, false)
            }
        }

        val result: Result<*> = executeWithAuth(IMAPI::class.java, InboxChannelsFetchLambda(value))
        handleApiError(result.error)
        downstream.emit(result.data)
    }
}
