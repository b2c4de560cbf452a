/*
 * Wraps isExpireChannel as a callable check that takes a Channel.
 */
package pdb.app.inbox

import io.getstream.chat.android.models.Channel
import unnamed.isExpireChannel

class ChannelStatusCheck {
    operator fun invoke(channel: Channel): Boolean = channel.isExpireChannel()
}
