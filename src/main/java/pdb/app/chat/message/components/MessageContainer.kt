package pdb.app.chat.message.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.ui.popup.MenuPopup
import pdb.app.base.R
import pdb.app.common.UserContext
import pdb.app.wording.R as WordingR
import unnamed.AwardedMessage
import unnamed.ChatScreenState
import unnamed.ImageMessage
import unnamed.LoadState
import unnamed.LocalReaction
import unnamed.MessageModel
import unnamed.MusicMessage
import unnamed.TextMessage
import unnamed.extraString
import unnamed.isDeleted
import unnamed.parseAwardMessage
import unnamed.resolveTitle

/**
 * A message row of the chat as its composer-level form (what MessageItem calls): [MessageContainer]
 * drawn into [composer]. [translate] reads the message's translation state where it is drawn,
 * [showCost] and [cost] say whether and what a translation costs; the callbacks are the row's
 * actions on the screen.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun renderMessageContainer(
    state: ChatScreenState,
    item: MessageModel.Message,
    translate: () -> LoadState,
    showCost: Boolean,
    cost: Int,
    onLongPress: (Offset) -> Unit,
    onSwipe: () -> Unit,
    onRetry: () -> Unit,
    onBookmark: () -> Unit,
    onOption: () -> Unit,
    onDelete: () -> Unit,
    onReplyClick: () -> Unit,
    onReaction: (LocalReaction) -> Unit,
    onMenu: (MenuPopup.Menu) -> Unit,
    onRefresh: () -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    // A composable lambda compiles to (Composer, changed), so the given composer is passed straight on.
    val content: @Composable () -> Unit = { MessageContainer(state, item, translate, onRetry, onReplyClick, onReaction) }
    (content as (Composer, Int) -> Unit)(composer, changed)
}

/**
 * One message, drawn by its kind: a picture as the picture, music as its track, an award as the
 * award card, anything else as text in a bubble; the reply it quotes above, its reactions and a
 * failed send's retry mark below. The user's own bubbles take their picked bubble style
 * ([ChatScreenState.selfBubbleStyle]), the other user's theirs, else the app's bubble colors.
 */
@Composable
fun MessageContainer(
    state: ChatScreenState,
    item: MessageModel.Message,
    translate: () -> LoadState,
    onRetry: () -> Unit,
    onReplyClick: () -> Unit,
    onReaction: (LocalReaction) -> Unit,
) {
    val message = item.message
    Column(horizontalAlignment = if (item.isOwn) Alignment.End else Alignment.Start) {
        message.replyTo?.let { quoted ->
            Text(
                quoted.text.ifEmpty { "\u21A9" },
                modifier = Modifier.padding(bottom = 2.dp).clickable(onClick = onReplyClick),
                color = colorResource(R.color.gray_03),
                fontSize = 12.sp,
                maxLines = 1,
            )
        }
        when {
            message.isDeleted() -> Bubble(state, item.isOwn) { color ->
                TextMessage(stringResource(WordingR.string.chat_message_was_deleted), null, 15.sp, color.copy(alpha = 0.6f))
            }
            item.type == 1 -> ImageMessage(item)
            item.type == 4 -> MusicMessage(
                message.id, message.extraString("albumCover") ?: R.color.bg_03, message.extraString("provider"),
                message.extraString("title"), message.extraString("artistName"), item.isOwn,
            )
            item.type == 5 && parseAwardMessage(message) != null -> {
                val award = parseAwardMessage(message)!!
                AwardedMessage(
                    toUserName = award.receiver.name(),
                    awardName = award.gift.name.resolveTitle { award.gift.title },
                    isSelected = false,
                    isSentByMe = UserContext.isCurrentUser(award.sender.id),
                    animationUrl = award.gift.lottie,
                    avatarUrl = award.gift.preview,
                    isToOther = !UserContext.isCurrentUser(award.receiver.id),
                ) {}
            }
            else -> Bubble(state, item.isOwn) { color ->
                val text = message.text.ifEmpty { message.attachments.firstOrNull()?.let { it.title ?: it.type } ?: "" }
                val translated = if (translate() == LoadState.LOADING) "\u2026" else item.translatedText
                TextMessage(text, translated, 15.sp, color)
            }
        }
        Reactions(message, onReaction)
        if (item.isFailed) {
            Text(
                "!",
                modifier = Modifier.padding(top = 2.dp).background(colorResource(R.color.sematic_error), RoundedCornerShape(50))
                    .clickable(onClick = onRetry).padding(horizontal = 7.dp),
                color = colorResource(R.color.white),
                fontSize = 12.sp,
            )
        }
    }
}

/** A text bubble: the style's bubble image when decoded, else its color; the app's colors with no style. */
@Composable
private fun Bubble(state: ChatScreenState, isOwn: Boolean, content: @Composable (androidx.compose.ui.graphics.Color) -> Unit) {
    val dark = isSystemInDarkTheme()
    val style = if (isOwn) state.selfBubbleStyle else state.targetBubbleStyle
    val image = when {
        isOwn && dark -> state.selfBubbleDarkNineResult
        isOwn -> state.selfBubbleNineResult
        dark -> state.targetBubbleDarkNineResult
        else -> state.targetBubbleNineResult
    }
    val resources = LocalContext.current.resources
    val drawable = remember(image) { image?.toNinePatchDrawable(resources, null) }
    val shape = if (isOwn) RoundedCornerShape(18.dp, 18.dp, 4.dp, 18.dp) else RoundedCornerShape(18.dp, 18.dp, 18.dp, 4.dp)
    val background = style?.getBgColor(dark) ?: colorResource(if (isOwn) R.color.bg_02 else R.color.bubble)
    val modifier = if (drawable != null) {
        Modifier.drawBehind {
            drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
            drawable.draw(drawContext.canvas.nativeCanvas)
        }
    } else {
        Modifier.background(background, shape)
    }
    Box(modifier) {
        content(style?.getTextColor(dark) ?: colorResource(if (isOwn) R.color.gray_02 else R.color.white))
    }
}

/** The message's reactions with their counts; a tap picks (or takes back) that reaction. */
@Composable
private fun Reactions(message: io.getstream.chat.android.models.Message, onReaction: (LocalReaction) -> Unit) {
    val counts = message.reactionCounts.ifEmpty { message.latestReactions.groupingBy { it.type }.eachCount() }
    if (counts.isEmpty()) return
    Row(modifier = Modifier.padding(top = 2.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        counts.forEach { (type, count) ->
            val reaction = LocalReaction.fromMap(type, null, false, "")
            Row(
                modifier = Modifier.background(colorResource(R.color.bg_03), RoundedCornerShape(50))
                    .clickable { onReaction(reaction) }.padding(horizontal = 6.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                reaction.resId?.let { Image(painterResource(it), type, Modifier.size(16.dp)) } ?: Text(type, fontSize = 12.sp)
                Text("$count", modifier = Modifier.padding(start = 2.dp), fontSize = 12.sp, color = colorResource(R.color.gray_02))
            }
        }
    }
}
