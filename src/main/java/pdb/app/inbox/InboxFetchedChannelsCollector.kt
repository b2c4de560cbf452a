package pdb.app.inbox

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.im.api.IMAPI
import pdb.app.network.Result
import pdb.app.im.api.ChannelExtraInfo
import unnamed.AuthState
import unnamed.handleApiError

class InboxFetchedChannelsCollector(
    private val downstream: FlowCollector<Map<String, ChannelExtraInfo>>,
    private val model: InboxChatsViewModel
) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        for (uid in value) {
            if (!model.channelCache.containsKey(uid)) {
                model.channelCache[uid] = InboxChatsViewModel.ChannelExtraInfo("", null, null, false)
            }
        }

        val result: Result<Map<String, ChannelExtraInfo>> = AuthState.withAuth(IMAPI::class.java) { InboxChannelsFetchLambda(value).invoke(it) }
        handleApiError(result.error)
        downstream.emit(result.data.orEmpty())
    }
}
