package unnamed

import io.getstream.chat.android.models.Channel

/**
 * What a channel list does with a socket event (the Stream chat client's event-handling result):
 * nothing, drop the listed channel of a cid, watch and add the channel of a cid, or add a channel.
 */
sealed class FilterResult {
    object Ignored : FilterResult()

    /** The channel of [cid], which the list holds, leaves it. */
    data class CidResult(val cid: String) : FilterResult()

    /** The channel of [cid] is watched and added, whether or not the list holds it. */
    data class Passthrough(val cid: String) : FilterResult()

    /** [channel] is added to the list. */
    data class ChannelResult(val channel: Channel) : FilterResult()
}
