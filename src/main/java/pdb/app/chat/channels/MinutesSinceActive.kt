package pdb.app.chat.channels

import android.text.format.DateUtils
import unnamed.TimeFormatter

/**
 * How long ago the other user of [item] was active, in minutes, for the row's online dot: 0 while
 * online (or active within the last minute), 1..59 within the hour, -1 for groups, offline users
 * and anything older.
 */
fun minutesSinceActive(item: ChatListItem.ChatChannel): Int {
    if (!item.showOnline) return -1
    val user = item.otherMember?.user ?: return -1
    val time = user.lastActive?.time ?: 0L
    val gap = System.currentTimeMillis() - time
    return when {
        user.online -> 0
        time <= 0L -> -1
        gap <= DateUtils.MINUTE_IN_MILLIS -> 0
        gap < DateUtils.HOUR_IN_MILLIS -> TimeFormatter.millisToMinutes(gap).toInt()
        else -> -1
    }
}
