/*
 * Compares two chat channel list items and packs nine booleans into a ChannelListPayloadDiff, each
 * true when that aspect differs between the items. Several flags combine two or three checks with
 * OR, so one flag can stand for a change in any of those values.
 */
package pdb.app.chat.channels;

import io.getstream.chat.android.models.Member;
import io.getstream.chat.android.models.User;

import java.util.List;

import unnamed.ChannelUtilKt;
import kotlin.collections.CollectionsKt;
import unnamed.Intrinsics;

public abstract class ChannelDiffs {

    public static final ChannelListPayloadDiff diff(ChatListItem.ChatChannel chatChannel, ChatListItem.ChatChannel other) {
        List<Member> members = ChannelUtilKt.getCurrentUserMembers(chatChannel.getChannel());
        List<Member> otherMembers = ChannelUtilKt.getCurrentUserMembers(other.getChannel());
        boolean membersChanged = !Intrinsics.areEqual(members, otherMembers);

        // firstOrNull yields null for an empty member list, and a missing user also leaves the
        // name null, so only the first member's name is compared; for example, one side with no
        // members and the other with a named member counts as a name change.
        Member member = (Member) CollectionsKt.firstOrNull(members);
        String name = null;
        if (member != null) {
            User user = member.getUser();
            if (user != null) {
                name = user.getName();
            }
        }
        Member otherMember = (Member) CollectionsKt.firstOrNull(otherMembers);
        String otherName = null;
        if (otherMember != null) {
            User otherUser = otherMember.getUser();
            if (otherUser != null) {
                otherName = otherUser.getName();
            }
        }

        // Title and avatar changes are folded into the name flag, so there is no separate flag for
        // either of them.
        boolean nameChanged = !Intrinsics.areEqual(name, otherName)
                || !Intrinsics.areEqual(chatChannel.getTitle(), other.getTitle())
                || !Intrinsics.areEqual(chatChannel.getAvatar(), other.getAvatar());
        boolean lastMessageChanged = !Intrinsics.areEqual(ChannelUtilKt.getLatestMessage(chatChannel.getChannel()), ChannelUtilKt.getLatestMessage(other.getChannel()))
                || !Intrinsics.areEqual(chatChannel.getExtraUnread(), other.getExtraUnread());
        boolean lastUpdatedChanged = !Intrinsics.areEqual(chatChannel.getChannel().getLastUpdated(), other.getChannel().getLastUpdated())
                || ChannelUtilKt.getLatestMessageTime(chatChannel.getChannel()) != ChannelUtilKt.getLatestMessageTime(other.getChannel());
        boolean unreadCountChanged = chatChannel.getUnreadCount() != other.getUnreadCount();
        boolean mutedChanged = ChannelUtilKt.isMutedChannel(chatChannel.getChannel()) != ChannelUtilKt.isMutedChannel(other.getChannel());
        boolean typeChanged = !Intrinsics.areEqual(ChannelUtilKt.getChannelType(chatChannel.getChannel()), ChannelUtilKt.getChannelType(other.getChannel()));
        boolean relationChanged = !Intrinsics.areEqual(chatChannel.getRelationType(), other.getRelationType());
        boolean blurChanged = chatChannel.isBlur() != other.isBlur();

        // All nine arguments are booleans passed by position, so the compiler cannot catch a
        // swapped pair; this order must match the ChannelListPayloadDiff constructor.
        return new ChannelListPayloadDiff(membersChanged, nameChanged, lastMessageChanged, lastUpdatedChanged,
                unreadCountChanged, mutedChanged, typeChanged, relationChanged, blurChanged);
    }
}
