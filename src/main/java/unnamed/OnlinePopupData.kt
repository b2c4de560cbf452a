package unnamed

import pdb.app.repo.irl.ChatChannelInfo
import pdb.app.repo.user.User

/** The "they're online, chat now" popup after a reply: the person answered, one's cover and their chat. */
data class OnlinePopupData(val targetUser: User, val meCover: String, val channel: ChatChannelInfo)
