/*
 * Wraps each chat channel in a group-info ChannelMember item, so it can be passed straight to
 * map().
 */
package pdb.app.chat.groups

import io.getstream.chat.android.models.Channel

object ChannelToItemMapper : (Channel) -> ManageGroupInfoViewModel.ChannelMember {
    override fun invoke(channel: Channel): ManageGroupInfoViewModel.ChannelMember {
        val item = ManageGroupInfoViewModel.ChannelMember(channel)
        return item
    }
}
