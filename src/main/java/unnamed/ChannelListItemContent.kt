/*
 * Two composables draw a chat list row. Each is a cover with an online dot, a name line with small
 * details, the last message, an optional action chip and an unread count badge. The first one
 * serves the main chat list. It records the row's window bounds on every layout so that a long
 * press can open the mod menu anchored to the row. The second one serves received chat requests.
 * It can blur the cover, mask the name, hide the message, and give its chip both a tap and a
 * long-press action.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.blur
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.chat.channels.ChannelExtraType
import pdb.app.chat.channels.ChatListItem
import pdb.app.inbox.social.ChannelListModAction
import pdb.app.repo.analysis.UserRoleBadge
import pdb.app.wording.R as WordingR

/**
 * A chat list row: the cover, the name with its type, the last message (hidden while the chat is
 * blurred) and the unread count. A tap opens the chat through [onClick]; a long press opens
 * [ChannelListModAction] (mute or unmute, delete), whose pick goes to [dispatchModAction]; a "your move" chip calls [onYourMoveClick].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChannelListItemContent(
    channel: ChatListItem.ChatChannel,
    coverUrl: String?,
    isUnread: Boolean,
    unreadCount: Int,
    isMuted: Boolean,
    minutesSinceActive: Int,
    name: String,
    genderIconUrl: String?,
    mbti: String?,
    statusEmoji: String?,
    isRequest: Boolean,
    extraType: ChannelExtraType?,
    relation: String?,
    lastActiveTime: Long?,
    badges: List<UserRoleBadge>?,
    yourMoveAccessLevel: Boolean,
    yourMoveType: ChannelAccessLevel?,
    isPremium: Boolean,
    key: () -> String?,
    onClick: (ChatListItem) -> Unit,
    onYourMoveClick: (ChatListItem, ChannelAccessLevel?) -> Unit,
    dispatchModAction: (ChatListItem, ChannelModAction) -> Unit,
) {
    // The context is read during composition because the long-press lambda runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // Written only from onGloballyPositioned and read only inside the long-press lambda, so
    // updating it does not recompose the row.
    var bounds by remember { mutableStateOf(Rect.Zero) }
    // The padding comes after combinedClickable, so the touch area and ripple cover the whole row,
    // padding included.
    Row(
        Modifier
            .fillMaxWidth()
            .onGloballyPositioned { bounds = it.boundsInWindow() }
            .combinedClickable(onLongClick = {
                // A long press opens the mod menu over the row, which it redraws at the row's place.
                val activity = context.findActivity() as? FragmentActivity ?: return@combinedClickable
                ChannelListModAction().apply {
                    // The menu gets the channel, the anchor and the selection handler before
                    // show(), so they are in place when it opens; the chosen action is passed on
                    // together with this row's channel.
                    modState = channel
                    anchorBounds = bounds
                    onSelect = { dispatchModAction(channel, it) }
                }.show(activity.supportFragmentManager, "ChannelListModAction")
            }, onClick = { onClick(channel) })
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The dot is drawn after the image inside the same Box, so it sits on top of the cover's
        // bottom-end corner.
        Box {
            // The name serves as the cover's content description. The colour placeholder shows
            // until the image loads, and Crop fills the 48dp circle without distortion.
            AsyncImage(
                coverUrl,
                name,
                Modifier.size(48.dp).clip(CircleShape),
                placeholder = ColorPainter(colorResource(R.color.bg_03)),
                contentScale = ContentScale.Crop,
            )
            // Online now (0) shows the green dot.
            if (minutesSinceActive == 0) {
                Box(
                    Modifier.align(Alignment.BottomEnd).size(10.dp)
                        .background(colorResource(R.color.pbdgreen_04), CircleShape)
                )
            }
        }
        // weight(1F) gives this column only the width left over by the cover, the chip and the
        // badge, so long names and messages ellipsize rather than push those off the row.
        Column(Modifier.weight(1F)) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                // While isUnread is true the name is masked as "•••". Premium users get weight 700
                // instead of 600.
                Text(
                    if (isUnread) "•••" else name,
                    color = colorResource(R.color.gray_01),
                    fontSize = 15.sp,
                    fontWeight = FontWeight(if (isPremium) 700 else 600),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (genderIconUrl != null) {
                    AsyncImage(genderIconUrl, null, Modifier.size(14.dp))
                }
                // listOfNotNull drops only nulls, so an empty string still adds an empty Text.
                // Each detail is its own Text, spaced 4dp, in the order mbti, status, relation,
                // emoji.
                listOfNotNull(mbti, statusEmoji, relation, extraType?.emoji).forEach {
                    Text(it, color = colorResource(R.color.gray_03), fontSize = 12.sp, maxLines = 1)
                }
            }
            // key() is called on every composition of the row. The message line appears only when
            // it returns text and isUnread is false.
            val last = key()
            if (last != null && !isUnread) {
                Text(
                    last,
                    color = colorResource(R.color.gray_03),
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // The chip depends only on this flag. yourMoveType may be null and is passed to the
        // handler unchanged.
        if (yourMoveAccessLevel) {
            // The chip has its own clickable, so a tap on it reaches onYourMoveClick and not the
            // row's onClick.
            Text(
                stringResource(WordingR.string.your_move),
                Modifier
                    .background(colorResource(R.color.bg_03), RoundedCornerShape(12.dp))
                    .combinedClickable(onClick = { onYourMoveClick(channel, yourMoveType) })
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = colorResource(R.color.pbdgreen_04),
                fontSize = 12.sp,
            )
        }
        // A muted channel shows no badge even with unread messages, and a count of 0 or less shows
        // none either.
        if (unreadCount > 0 && !isMuted) {
            CountBadge(count = unreadCount, borderColor = colorResource(R.color.content_bg))
        }
    }
}

/**
 * A received chat request's row, in the form the friends tab's received list calls: the cover
 * (blurred while the request is), the name with age-line details, the last message from [text]
 * styled by [textStyleGenerator] (bold while unread), the unlock caption of a blurred request, the
 * unread count and, with [fromType], a chip that accepts or opens the request ([onTypeClick]).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChannelListItemContent(
    item: ChatListItem,
    coverUrl: String?,
    blur: Boolean,
    unread: Int,
    isMuted: Boolean,
    isActive: Boolean,
    mutual: String,
    mbti: String?,
    age: String,
    genderIconUrl: String?,
    region: String?,
    text: () -> String?,
    fromType: ChannelAccessLevel?,
    blurCaption: Boolean,
    facePhoto: List<UserRoleBadge>?,
    showIcons: Boolean,
    showChkMark: Boolean,
    isBadgeDark: Boolean,
    onClick: (ChatListItem) -> Unit,
    onTypeClick: (ChatListItem, ChannelAccessLevel) -> Unit,
    onSecondaryClick: (ChatListItem, ChannelAccessLevel) -> Unit,
    textStyleGenerator: (Boolean) -> TextStyle,
) {
    // Unlike the first overload, this row has no long press. A tap is its only row action.
    Row(
        Modifier.fillMaxWidth().combinedClickable(onClick = { onClick(item) }).padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box {
            // The 12dp blur applies only while blur is true. Here age is passed as the image's
            // content description.
            AsyncImage(
                coverUrl, age,
                Modifier.size(48.dp).clip(CircleShape).then(if (blur) Modifier.blur(12.dp) else Modifier),
                placeholder = ColorPainter(colorResource(R.color.bg_03)),
                contentScale = ContentScale.Crop,
            )
            // The online dot needs both isActive and showIcons. Either one false hides it.
            if (isActive && showIcons) {
                Box(Modifier.align(Alignment.BottomEnd).size(10.dp).background(colorResource(R.color.pbdgreen_04), CircleShape))
            }
        }
        Column(Modifier.weight(1F)) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                // A blurred request masks age as "•••".
                Text(if (blur) "•••" else age, color = colorResource(R.color.gray_01), fontSize = 15.sp, fontWeight = FontWeight(600), maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (showChkMark) Text("✓", color = colorResource(R.color.pbdgreen_04), fontSize = 12.sp)
                if (genderIconUrl != null) AsyncImage(genderIconUrl, null, Modifier.size(14.dp))
                // mutual is kept only when non-empty, while mbti and region are dropped only when
                // null.
                listOfNotNull(mbti, region, mutual.takeIf { it.isNotEmpty() }).forEach {
                    Text(it, color = colorResource(R.color.gray_03), fontSize = 12.sp, maxLines = 1)
                }
            }
            // While blurred, text() is not even called, so a blurred row never reads its message.
            val last = if (blur) null else text()
            if (last != null) {
                // The generator gets true when unread is above 0. The explicit colour passed here
                // wins over any colour in the generated style.
                Text(last, style = textStyleGenerator(unread > 0), color = colorResource(R.color.gray_03), maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            // The unlock caption depends on blurCaption alone, not on blur.
            if (blurCaption) {
                Text(stringResource(WordingR.string.chat_unlock_blur_request_subtitle), color = colorResource(R.color.pbdgreen_04), fontSize = 12.sp, maxLines = 1)
            }
        }
        if (fromType != null) {
            // Accept shows the accept label, and Open or Super the open label. A tap calls
            // onTypeClick and a long press calls onSecondaryClick, both with the non-null
            // fromType. isBadgeDark swaps to a dark background with light text.
            Text(
                stringResource(if (fromType == ChannelAccessLevel.Accept) WordingR.string.chat_channel_action_accept else WordingR.string.chat_channel_action_open),
                Modifier
                    .background(colorResource(if (isBadgeDark) R.color.gray_01 else R.color.bg_03), RoundedCornerShape(12.dp))
                    .combinedClickable(onClick = { onTypeClick(item, fromType) }, onLongClick = { onSecondaryClick(item, fromType) })
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = colorResource(if (isBadgeDark) R.color.content_bg else R.color.pbdgreen_04),
                fontSize = 12.sp,
            )
        }
        // Same rule as the first row: nothing for muted channels or counts of 0 or less.
        if (unread > 0 && !isMuted) {
            CountBadge(count = unread, borderColor = colorResource(R.color.content_bg))
        }
    }
}
