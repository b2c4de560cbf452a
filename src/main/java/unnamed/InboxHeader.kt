/*
 * Lays out one padded row whose items appear according to the show flags, always in the same
 * left-to-right order. Each clickable item gets a test tag of the form header-<name> and a click
 * without ripple, either through HeaderIcon or TextButton or directly. Counts are drawn as badges
 * stacked in a Box over the top-right corner of their icon, and only when above zero. The
 * composable holds no state: every value and click comes from the caller.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.wording.R as WordingR

/**
 * The top bar of the chats screens: the user's avatar (where [avatarLocation] puts it on the
 * profile placeholder), the title (with a "connecting" note while the chat client connects), the
 * feeling status, then the visitors, wonder-chat history, group chat and inbox buttons, the inbox
 * one with the count of chat requests and up to three of their avatars.
 */
@Composable
fun InboxHeader(
    title: String,
    avatarUrl: String?,
    avatarLocation: AvatarLocation,
    visitorCount: Int,
    showBack: Boolean = false,
    showSearch: Boolean = false,
    showAdd: Boolean = false,
    feelingStatus: Int = 0,
    connecting: Boolean = false,
    showGroupChat: Boolean = false,
    showInbox: Boolean = false,
    requestCount: Int = 0,
    showFeeling: Boolean = false,
    requestAvatars: List<String> = emptyList(),
    backgroundColor: Color = Color.Transparent,
    onBackClick: () -> Unit = {},
    onSearchClick: () -> Unit = {},
    onAddClick: () -> Unit = {},
    onGroupChatClick: () -> Unit = {},
    onInboxClick: () -> Unit = {},
    onAvatarClick: () -> Unit = {},
    onFeelingClick: () -> Unit = {},
    onWonderHistoryClick: () -> Unit = {},
    onVisitorsClick: () -> Unit = {},
    onTitleClick: () -> Unit = {},
) {
    // The background comes before the padding, so its color also fills the 16 dp and 8 dp margins.
    // spacedBy puts 12 dp only between items that are shown, so a hidden item leaves no gap.
    Row(
        Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (showBack) HeaderIcon(R.drawable.ic_back, "back", onBackClick)
        // Any other avatarLocation leaves the avatar out of the bar.
        if (avatarLocation == AvatarLocation.PROFILE_PLACEHOLDER) {
            AsyncImage(
                avatarUrl,
                "avatar",
                Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .testTag("header-avatar")
                    .noRippleClickable(onAvatarClick),
                contentScale = ContentScale.Crop,
            )
        }
        // weight(1f) gives the title all the width the fixed-size items leave, which pushes every
        // later item to the end of the row. While connecting, the connecting text replaces the
        // title, but the title click still applies.
        Text(
            if (connecting) stringResource(WordingR.string.connecting_dot) else title,
            Modifier
                .weight(1f)
                .testTag("header-title")
                .noRippleClickable(onTitleClick),
            color = colorResource(R.color.gray_01),
            fontSize = 20.sp,
            fontWeight = FontWeight(700),
        )
        if (showFeeling) {
            Text(
                FEELING_GLYPHS.getOrElse(feelingStatus) { FEELING_GLYPHS[0] },
                Modifier
                    .testTag("header-feeling")
                    .noRippleClickable(onFeelingClick),
                fontSize = 20.sp,
            )
        }
        if (showSearch) TextButton("⌕", "search", onSearchClick)
        if (showAdd) TextButton("+", "add", onAddClick)
        Box {
            HeaderIcon(R.drawable.ic_visitor_foot, "visitors", onVisitorsClick)
            // TopEnd plus an offset of 6 dp right and 6 dp up puts the badge over the corner of
            // the icon, partly outside it.
            if (visitorCount > 0) CountBadge(Modifier.align(Alignment.TopEnd).offset(6.dp, (-6).dp), visitorCount)
        }
        // The history button has no show flag, so it is always in the bar.
        HeaderIcon(R.drawable.ic_new_history, "wonder-history", onWonderHistoryClick)
        if (showGroupChat) HeaderIcon(R.drawable.ic_menu_group_chat, "group-chat", onGroupChatClick)
        if (showInbox) {
            Box {
                HeaderIcon(R.drawable.ic_inbox, "inbox", onInboxClick)
                // Request avatars without a positive count show nothing, because the whole overlay
                // depends on requestCount.
                if (requestCount > 0) {
                    Row(Modifier.align(Alignment.TopEnd).offset(6.dp, (-6).dp)) {
                        // Indexes 0, 1 and 2 move left by 0, 4 and 8 dp, so each 14 dp avatar
                        // overlaps the one before it by 4 dp. Offset leaves layout slots
                        // unchanged, so the badge keeps its unshifted place after them.
                        requestAvatars.take(3).forEachIndexed { index, url ->
                            AsyncImage(url, "request", Modifier.offset((-4 * index).dp).size(14.dp).clip(CircleShape))
                        }
                        CountBadge(count = requestCount)
                    }
                }
            }
        }
    }
}

/** Sunny, cloudy and rainy: the feeling statuses 0, 1 and 2. */
private val FEELING_GLYPHS = listOf("☀", "☁", "☂")

/**
 * The tag serves as both the content description and the test tag; for example, "inbox" gives
 * header-inbox.
 */
@Composable
private fun HeaderIcon(icon: Int, tag: String, onClick: () -> Unit) {
    Image(
        painterResource(icon),
        tag,
        Modifier
            .size(24.dp)
            .testTag("header-$tag")
            .noRippleClickable(onClick),
    )
}

/**
 * Tagged like HeaderIcon, but drawn as a 20 sp glyph with no content description.
 */
@Composable
private fun TextButton(glyph: String, tag: String, onClick: () -> Unit) {
    Text(glyph, Modifier.testTag("header-$tag").noRippleClickable(onClick), fontSize = 20.sp)
}
