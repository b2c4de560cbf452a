/*
 * Accepts a channel only when it lists two or more members.
 */
package pdb.app.chat.groups

import io.getstream.chat.android.models.Channel

object MultiMemberChannelPredicate : (Channel) -> Boolean {
    override fun invoke(channel: Channel): Boolean = channel.members.size >= 2
}
