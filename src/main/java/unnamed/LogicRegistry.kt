package unnamed

import io.getstream.chat.android.client.api.models.QueryChannelsRequest

/** The state plugin's channel-list logic for each channel-list query (the logic registry). */
interface LogicRegistry {
    fun provideLogic(request: QueryChannelsRequest): QueryChannelsLogic
}

/** The logic of one channel list: the query it runs, the run itself, and what it makes of a result. */
interface QueryChannelsLogic {
    fun setCurrentRequest(request: QueryChannelsRequest)

    suspend fun runQuery(pagination: ChannelPaginationRequest)

    suspend fun runOnQueryResult(result: ChannelEvent, request: QueryChannelsRequest)
}
