/*
 * Shows a moderation overlay for one chat channel: a full-screen layer that dismisses on tap, a
 * copy of the channel's list row drawn at the row's on-screen position, and a popup menu below it.
 * The caller passes the row's top in pixels. Both the row copy and the menu convert it with
 * pxToDp, so they stay aligned with the real list. Menu choices go out through onRequestAction as
 * ChannelModAction values. PopupItem draws each menu line as text with an optional icon tinted to
 * match.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.chat.channels.ChatListItem
import pdb.app.chat.channels.ChannelActivity
import pdb.app.wording.R as WordingR

/**
 * The caller controls visibility. This composable never hides itself: it calls onRequestDismiss on
 * outside taps or on the row copy, and onRequestAction for a menu choice. It is left to the caller
 * whether to dismiss after an action.
 */
@Composable
fun ChannelListModScreen(
    channelItem: ChatListItem.ChatChannel,
    topOffsetPx: Int,
    onRequestAction: (ChannelModAction) -> Unit,
    onRequestDismiss: () -> Unit
) {
    // 100% 占满屏幕，点击关闭
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable { onRequestDismiss() }
            .padding(horizontal = 16.dp)
        ,
        contentAlignment = Alignment.TopStart
    ) {
        // The topOffsetPx offset puts the row copy over the original list row. The outer box adds
        // 16dp of horizontal padding on each side.
        Box(
            modifier = Modifier
                .offset(y = pxToDp(topOffsetPx))
                .background(colorResource(R.color.content_bg), shape = RoundedCornerShape(16.dp))
            ,
            contentAlignment = Alignment.TopStart
        ) {
            // The row copy is display-only. Its click dismisses the overlay, and the your-move and
            // mod-action callbacks do nothing. Status emoji and relation are passed as null.
            ChannelListItemContent(
                channel = channelItem,
                coverUrl = channelItem.coverUrl,
                isUnread = channelItem.isBlur,
                unreadCount = channelItem.unreadCount,
                isMuted = channelItem.isMuted,
                minutesSinceActive = ChannelActivity.lastActiveMinutes(channelItem),
                name = channelItem.displayName ?: "",
                genderIconUrl = channelItem.genderIconUrl,
                mbti = channelItem.mbti,
                statusEmoji = null,
                extraType = channelItem.extraTypeEmoji,
                relation = null,
                lastActiveTime = channelItem.lastActiveTime,
                yourMoveAccessLevel = channelItem.yourMove,
                isPremium = channelItem.channelStyle != ChannelStyle.Baseline,
                yourMoveType = if (isRequestChannel(channelItem.channel)) {
                    // For request channels the your-move level is chosen in order: Super when the
                    // current user created the channel, else Open when the item is blurred, else
                    // Accept. For example, a blurred request from someone else gets Open. Other
                    // channels get null.
                    if (isCreatedByCurrentUser(channelItem.channel)) {
                        ChannelAccessLevel.Super
                    }
                    else if (channelItem.isBlur) {
                        ChannelAccessLevel.Open
                    }
                    else ChannelAccessLevel.Accept
                } else {
                    null
                },
                key = { channelItem.lastMessage },
                isRequest = isLivestreamWithGroupId(channelItem.channel),
                onClick = { onRequestDismiss() },
                onYourMoveClick = { _, _ -> },
                dispatchModAction = { _, _ -> },
                badges = channelItem.badges
            )
        }

        // The menu is 70% of the width, sits against the right edge and starts 100dp below the
        // row's top. If topOffsetPx converts to 200dp, the menu begins at 300dp.
        Column (
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .align(Alignment.TopEnd)
                .offset(y = pxToDp(topOffsetPx) + 100.dp)
                .background(colorResource(R.color.content_bg), shape = RoundedCornerShape(16.dp))
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only one of Unmute and Mute is shown, chosen from the item's current muted state.
            if (channelItem.isMuted) {
                PopupItem(
                    text = stringResource(WordingR.string.chat_channel_unmute),
                    color = colorResource(R.color.sematic_error),
                    icon = pdb.app.chat.R.drawable.ic_muet_24
                ) {
                    onRequestAction(ChannelModAction.UnMute)
                }
            }
            else {
                PopupItem(
                    text = stringResource(WordingR.string.chat_channel_mute),
                    icon = pdb.app.chat.R.drawable.ic_unmute
                ) {
                    onRequestAction(ChannelModAction.Mute)
                }
            }

            // A 10dp gray band separates the mute entry from the delete entry.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(colorResource(R.color.gray_06))
            )
            // The icon is passed by position as the third argument, after the named text and
            // color.
            PopupItem(
                text = stringResource(WordingR.string.common_delete),
                color = colorResource(R.color.sematic_error),
                pdb.app.base.R.drawable.ic_delete_bin
            ) {
                onRequestAction(ChannelModAction.Delete)
            }
        }
    }
}

/**
 * The color defaults to the gray_01 resource and also tints the icon, so one color choice recolors
 * both.
 */
@Composable
fun PopupItem(
    text: String,
    color: Color = colorResource(R.color.gray_01),
    @DrawableRes icon: Int? = null,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(12.dp)
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) lets the text fill whatever width the icon leaves, which pushes the icon to
        // the end of the row.
        Text(
            text = text,
            color = color,
            fontSize = 17.sp,
            fontWeight = FontWeight(400),
            lineHeight = 22.sp,
            modifier = Modifier.weight(1f)
        )
        // With no icon, the text spans the full row.
        if (icon != null) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = "icon",
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(color),
                modifier = Modifier
                    .padding(start = 8.dp, end = 4.dp)
                    .size(24.dp)
                    .align(Alignment.CenterVertically)
            )
        }
    }
}
