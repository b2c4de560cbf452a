/*
 * Calls ChannelActivity.lastActiveMinutes on chats built in memory, each holding one member, with
 * no server involved. Each case sets only the online flag, the last active time or the channel
 * type, and checks the number returned for it.
 */
package pdb.app.chat.channels

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppContext
import unnamed.CHANNEL_TYPE_GROUP
import java.util.Date

/** The chat row's online dot: minutes since the other member was last active, 0 while online, -1 when not shown. */
@RunWith(RobolectricTestRunner::class)
class ChannelActivityTest {

    /**
     * The chat id is derived from the user id so each case gets its own chat. The type lets one
     * case become a group.
     */
    private fun chatWith(user: User, type: String = "messaging") =
        ChatListItem.ChatChannel(Channel(type = type, id = "active-${user.id}", members = listOf(Member(user = user))))

    /**
     * A Date m minutes before now; for example, 5 gives now minus 300 000 ms.
     */
    private fun minutesAgo(m: Long) = Date(System.currentTimeMillis() - m * 60_000)

    @Test
    fun tellsMinutesWithinTheHourOnly() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        // Online wins over a last activity 30 minutes ago: the result is 0, not 30.
        assertEquals(0, ChannelActivity.lastActiveMinutes(chatWith(User(id = "dot-online", online = true, lastActive = minutesAgo(30)))))
        assertEquals(0, ChannelActivity.lastActiveMinutes(chatWith(User(id = "dot-just-now", lastActive = Date()))))
        assertEquals(5, ChannelActivity.lastActiveMinutes(chatWith(User(id = "dot-five", lastActive = minutesAgo(5)))))
        // 120 minutes is past the hour, so the result is -1 rather than 120.
        assertEquals(-1, ChannelActivity.lastActiveMinutes(chatWith(User(id = "dot-two-hours", lastActive = minutesAgo(120)))))
        // A user with no lastActive at all also gives -1.
        assertEquals(-1, ChannelActivity.lastActiveMinutes(chatWith(User(id = "dot-never"))))
        // A group shows no dot, whoever is in it.
        assertEquals(-1, ChannelActivity.lastActiveMinutes(chatWith(User(id = "dot-group", online = true), CHANNEL_TYPE_GROUP)))
    }
}
