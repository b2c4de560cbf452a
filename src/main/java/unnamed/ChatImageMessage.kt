/*
 * Renders a chat image message. ImageMessage turns a message model into an image source, a pixel
 * size, a text size and a corner shape, then hands them to ChatImageMessage, which draws the image
 * with an optional giphy badge and an optional caption. Sizing goes through imageSizeFor, which
 * fits the source aspect ratio into a base box derived from cpuFirst, except in one fixed-size
 * case. The corner shape is passed as a lambda that ChatImageMessage calls once per composition
 * and reuses for both the background and the clip.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.getstream.chat.android.models.Attachment
import pdb.app.base.R

/**
 * width and height are pixel values passed through pxToDp. hasBubble defaults to true only while
 * textSize stays at 16.sp, so a caller that changes the text size also loses the bubble unless it
 * passes hasBubble explicitly.
 */
@Composable
internal fun ChatImageMessage(
    imageModel: Any,
    width: Int,
    height: Int,
    showGiphy: Boolean = false,
    text: String? = null,
    textSize: TextUnit = 16.sp,
    hasBubble: Boolean = textSize == 16.sp,
    isOwn: Boolean = false,
    noTextPadding: Boolean = false,
    imageCorner: () -> RoundedCornerShape
) {
    val cornerShape = imageCorner()
    // composed is used because colorResource is read inside the modifier. The background is drawn
    // with the same shape before the clip, and the optional padding comes first: on the start side
    // for own messages, on the end side for others, plus 24dp at the bottom.
    val imageModifier = Modifier.composed {
        Modifier
            .then(
                if (noTextPadding){
                    if (isOwn) {
                        Modifier.padding(start = 16.dp, bottom = 24.dp)
                    } else Modifier.padding(end = 16.dp, bottom = 24.dp)
                } else Modifier
            )
            .background(colorResource(R.color.content_bg), cornerShape)
            .clip(cornerShape)
            .size(pxToDp(width), pxToDp(height))
    }

    // Own messages anchor the image at TopStart and the caption at BottomStart. Other messages use
    // the end side for both.
    Box(contentAlignment = Alignment.TopStart) {
        Box(
            modifier = Modifier.align(
                if (isOwn) {
                    Alignment.TopStart
                } else Alignment.TopEnd
            )
        ) {
            AsyncImage(
                model = imageModel,
                contentDescription = "",
                modifier = imageModifier,
                placeholder = ColorPainter(color = colorResource(R.color.content_bg)),
                error = ColorPainter(color = colorResource(R.color.content_bg)),
                contentScale = ContentScale.Crop,
            )
            // The badge is a sibling inside the inner box, so BottomEnd places it over the image's
            // own bottom-end corner.
            if (showGiphy) {
                Image(
                    painter = painterResource(R.drawable.img_power_by_giphy),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 6.dp, bottom = 8.dp),
                )
            }
        }
        // With a bubble, the top padding is the image height minus 8dp, so the caption box starts
        // 8dp above the image's bottom edge and overlaps it. Without a bubble there is no offset,
        // and the box is transparent with square corners.
        if (text != null) {
            Box(
                modifier = Modifier
                    .padding(
                        top = if (hasBubble) pxToDp(height) - 8.dp else 0.dp
                    )
                    .background(
                        color = when {
                            !hasBubble -> Color.Transparent
                            isOwn -> colorResource(R.color.content_bg)
                            else -> colorResource(R.color.bubble)
                        },
                        shape = when {
                            !hasBubble -> RoundedCornerShape(0.dp)
                            // The 4dp corner is bottomEnd for other users' messages and
                            // bottomStart for own messages.
                            !isOwn -> RoundedCornerShape(
                                topStart = 18.dp,
                                topEnd = 18.dp,
                                bottomStart = 18.dp,
                                bottomEnd = 4.dp,
                            )

                            else -> RoundedCornerShape(
                                topStart = 18.dp,
                                topEnd = 18.dp,
                                bottomStart = 4.dp,
                                bottomEnd = 18.dp,
                            )
                        },
                    )
                    .then(
                        if (hasBubble) {
                            Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
                        } else Modifier
                    )
                    .align(
                        if (isOwn) {
                            Alignment.BottomStart
                        } else Alignment.BottomEnd
                    )
            ) {
                // This padding is separate from the bubble padding above. When hasBubble is true
                // and noTextPadding is false, the text is inset by 12dp horizontally and 8dp
                // vertically twice.
                Text(
                    text = text,
                    modifier = Modifier
                        .then(if (noTextPadding) Modifier else Modifier.padding(horizontal = 12.dp, vertical = 8.dp))
                        .align(Alignment.BottomEnd),
                    color = if (isOwn) colorResource(R.color.gray_02) else colorResource(R.color.solid_white_98),
                    fontSize = textSize,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Composable
internal fun ImageMessage(data: MessageModel.Item) {
    val isIrlAvatar = isIrlAvatar(data.message)
    val type = getCustomMessageType(data.message)
    val isIrlMessage = type == "irlMessage"
    // Normal messages use the first image attachment, and canvas may be null. IRL avatars get a
    // 120dp square in pixels, which only sets a ratio of 1 for imageSizeFor. Other IRL messages
    // get 9 by 16, but their size comes from the fixed branch below.
    val canvas = if (!isIrlMessage) {
        data.message.attachments.find { it.isImage() }
    } else if (isIrlAvatar) {
        val irlImageUrl = data.message.getIrlImageUrl()
        Attachment(
            imageUrl = irlImageUrl,
            originalWidth = DisplayUtils.dpToPxSystemRounded(120),
            originalHeight = DisplayUtils.dpToPxSystemRounded(120),
        )
    } else {
        val irlImageUrl = data.message.getIrlImageUrl()
        Attachment(imageUrl = irlImageUrl, originalHeight = 16, originalWidth = 9)
    }
    val imageHeight = canvas?.getOriginalHeight()
    val imageWidth = canvas?.getOriginalWidth()
    // Keyed on the raw dimensions and flags, so the size is recomputed only when one of them
    // changes.
    val (width, height) = remember(imageHeight, imageWidth, isIrlAvatar, type) {
        if (isIrlMessage && !isIrlAvatar) {
            // The 120 by 216 dp box is a 9:16 portrait, because 216 / 120 = 1.8.
            Pair(
                DisplayUtils.dpToPxSystemRounded(120), DisplayUtils.dpToPxSystemRounded(216),
            )
        } else {
            // A missing dimension falls back to 1. With both missing the ratio is 1, which gives a
            // square the size of the base height.
            imageSizeFor(imageHeight ?: 1, imageWidth ?: 1)
        }
    }
    // The upload is tried first, then a non-empty image URL. Otherwise the model is the color
    // resource id, which AsyncImage receives as is.
    val imageModel =
        canvas?.upload ?: canvas?.imageUrl?.takeIf { it.isNotEmpty() } ?: R.color.content_bg
    val showGiphy = canvas?.isGiphy() ?: false

    ChatImageMessage(
        imageModel,
        width,
        height,
        showGiphy,
        data.message.getIrlText(),
        if (data.message.getIrlSource() == "vote") {
            val emoji = data.message.getIrlEmoji()
            (if (emoji.isNullOrEmpty()) {
                16f
            } else getEmojiSize(1)).sp
        } else 16.sp,
        isOwn = !data.isIncoming,
        noTextPadding = isIrlMessage && !isIrlAvatar
    ) {
        val irlAvatar = isIrlAvatar
        val avatarCornerSize = 18.dp
        val smallCornerSize = 4.dp

        val isAudioMessage = data.message.attachments.any { it.isPaperPlane() }

        when {
            // The branches are checked in order, so an IRL avatar is a circle even when it is a
            // reply or has a paper-plane attachment.
            irlAvatar -> {
                CircleShape
            }

            // Replies and messages with a paper-plane attachment get square top corners. The small
            // bottom corner is on the end side for incoming messages and on the start side for
            // outgoing ones.
            data.message.isReply() || isAudioMessage -> {
                if (data.isIncoming) {
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = avatarCornerSize,
                        bottomEnd = smallCornerSize,
                    )
                } else {
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = smallCornerSize,
                        bottomEnd = avatarCornerSize,
                    )
                }
            }

            // Only the head message of an incoming group rounds its top-end corner fully. Outgoing
            // messages do the same with topStart.
            data.isIncoming -> {
                RoundedCornerShape(
                    topStart = avatarCornerSize,
                    topEnd = if (data.isHead) avatarCornerSize else smallCornerSize,
                    bottomStart = avatarCornerSize,
                    bottomEnd = smallCornerSize,
                )
            }

            else -> {
                RoundedCornerShape(
                    topStart = if (data.isHead) avatarCornerSize else smallCornerSize,
                    topEnd = avatarCornerSize,
                    bottomStart = smallCornerSize,
                    bottomEnd = avatarCornerSize,
                )
            }
        }
    }
}

// Picks the displayed size from the aspect ratio, within a base size of 60% of cpuFirst.
fun imageSizeFor(imageHeight: Int, imageWidth: Int): Pair<Int, Int> {
    // The ratio is width over height. A zero height with a positive width gives Infinity and takes
    // the last branch; 0/0 gives NaN, which fails every range test.
    val ratio = imageWidth / imageHeight.toFloat()
    // Worked example if cpuFirst were 1000: the base box is 600 by 400.
    var height: Int
    var width = (cpuFirst * 0.6).toInt()
    height = width * 2 / 3

    // A ratio of 0.75 becomes 400 wide and 533 tall. The first range also claims a ratio of
    // exactly 1, giving 400 by 400.
    if (ratio in (2f / 3f)..1f) {
        width = height
        height = (width / ratio).toInt()
    } else if (ratio in 1f..(3f / 2f)) {
        // A ratio of 1.2 gives 480 by 400.
        width = (height * ratio).toInt()
    } else if (ratio < 2f / 3f) {
        // A ratio below 2/3, such as 0.5, swaps the base box to 400 by 600.
        val base = width
        width = height
        height = base
    } else if (!(ratio > 3f / 2f)) {
        width = height
    }
    return Pair(width, height)
}
