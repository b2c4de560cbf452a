package pdb.app.chat.channels;

import io.getstream.chat.android.models.Member;
import io.getstream.chat.android.models.User;

import java.util.Date;

import unnamed.TimeFormatter;

public abstract class ChannelActivity {

    /**
     * Returns -1 when online state is hidden or the last activity is older than an hour,
     * 0 when online or active within the last minute, otherwise the time since the last activity.
     */
    public static final int lastActiveMinutes(ChatListItem.ChatChannel chatChannel) {
        long time;
        User user;
        Date lastActive;
        Member otherMember = chatChannel.getOtherMember();
        // A missing member, user or last-active date leaves time at 0, which yields -1 unless the
        // channel shows as online.
        if (otherMember == null || (user = otherMember.getUser()) == null || (lastActive = user.getLastActive()) == null) {
            time = 0;
        } else {
            time = lastActive.getTime();
        }
        int minutes = -1;
        if (chatChannel.getShowOnline()) {
            if (!chatChannel.isOnline() && (time <= 0 || System.currentTimeMillis() - time > 60000)) {
                // Only gaps between 60000 ms and 3600000 ms reach here. For example, last active
                // 300000 ms ago passes 300000 to millisToMinutes.
                if (time > System.currentTimeMillis() - 3600000) {
                    minutes = (int) (TimeFormatter.INSTANCE.millisToMinutes(System.currentTimeMillis() - time));
                }
            } else {
                minutes = 0;
            }
        }
        return minutes;
    }
}
