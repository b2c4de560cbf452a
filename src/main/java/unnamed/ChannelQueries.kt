package unnamed

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.result.call.Call

/** Channel queries on the chat client. */
object ChannelQueries {
    /** Opens the channel [cid] on [client] and answers it with its latest [messageLimit] messages. */
    fun queryChannel(client: ChatClient, cid: String, messageLimit: Int): Call<Channel> = Call {
        client.watch(cid).let { it.copy(messages = it.messages.takeLast(messageLimit)) }
    }
}
