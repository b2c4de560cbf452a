/*
 * Tells whether a channel's loaded member list holds at least two members.
 */
package pdb.app.inbox

import io.getstream.chat.android.models.Channel

internal object HasMultipleMembers {
    @JvmName("hasMultipleMembers")
    fun hasMultipleMembers(channel: Channel): Boolean {
        return channel.members.size >= 2
    }
}
