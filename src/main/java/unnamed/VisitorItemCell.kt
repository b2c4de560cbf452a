/*
 * Renders one visitor row in Compose: a 60dp avatar with status overlays, a weighted middle column
 * of name, shared interest, visit time and recent post thumbnails, and an optional visit-count
 * column at the end. The showDetails flag switches the row between an identified view and an
 * anonymous one. In the anonymous view the avatar is blurred and masked, the username is blanked
 * and replaced by a visit-count sentence, and thumbnails are left out. isNew only changes how the
 * timestamp is drawn, and onClick fires for a tap anywhere on the row.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.repo.user.Visitor
import pdb.app.wording.R as WordingR

/**
 * Stateless composable: all data comes from visitor and its user, and the three Booleans only pick
 * which parts are drawn and how. Clicks are passed out through onClick and change nothing here.
 */
@Composable
fun VisitorItemCell(
    visitor: Visitor,
    showDetails: Boolean,
    showFoot: Boolean,
    isNew: Boolean = false,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the 16dp padding lies inside the touch area and the whole
    // row, margins included, responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Read once during composition and used for the formatted visit sentence and for
        // TimeFormatter below.
        val context = LocalContext.current
        val user = visitor.user

        // Shared by the Box and the image so both are exactly 60dp, and the corner badges below
        // align against this same square.
        val modifier60 = Modifier
            .size(60.dp)

        // avatar
        Box(
            modifier = modifier60
        ) {
            // Hidden mode blurs in two ways. Modifier.blur at 10dp renders only on Android 12 and
            // newer. The builder also adds a BlurTransformation to the image request through
            // blurCompat.
            AsyncImage(
                modifier = modifier60
                    .background(colorResource(R.color.gray_04), CircleShape)
                    .clip(CircleShape)
                    .blur(if (!showDetails) 10.dp else 0.dp),
                model = user.coverUrl(),
                contentDescription = "Channel Cover",
                contentScale = ContentScale.Crop,
                builder = {
                    if (!showDetails) {
                        blurCompat {
                            transformations(BlurTransformation(3f, 6f))
                        }
                    }
                },
            )
            // Drawn after the image so it stacks on top: a half-alpha mask covers the whole square
            // and a tinted foot icon is centered on it.
            if (!showDetails) {
                // 毛玻璃下面盖一层遮罩
                Spacer(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(R.color.bg_04).copy(alpha = 0.5f))
                )
                Image(
                    painter = painterResource(R.drawable.ic_foot_new),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.Center),
                    colorFilter = ColorFilter.tint(colorResource(R.color.gray_01).copy(alpha = 0.35f))
                )
            }
            // Placed after the mask, so the online dot is not covered or blurred. The 2dp border
            // in the content background color separates it from the avatar.
            if (UserFlags.isOnline(visitor.user)) {
                Spacer(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(14.dp)
                        .background(colorResource(R.color.pbdgreen_04), CircleShape)
                        .border(2.dp, colorResource(R.color.content_bg), CircleShape)
                )
            }
            // The voice badge sits at the bottom-start corner, opposite the online dot.
            // Color.Unspecified keeps the drawable's own colors.
            if (UserFlags.hasVoice(visitor.user)) {
                Icon(
                    painter = painterResource(R.drawable.ic_audio_play),
                    contentDescription = "audio",
                    modifier = Modifier.align(Alignment.BottomStart),
                    tint = Color.Unspecified
                )
            }
        }

        // content
        Column(
            modifier = Modifier.weight(1F),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            val userId = user.id
            // In hidden mode the name is empty and nameWording takes its place in
            // UsernameNameBadge.
            val username = if (showDetails) user.username else ""
            val nameWording = if (!showDetails) buildAnnotatedString {
                // A missing count is shown as 1, the same default the count column uses.
                val visitTime = visitor.visitTimes ?: 1L
                val visitWording = context.getString(WordingR.string.user_visited_x_times, visitTime)
                append(visitWording)
                if (visitTime >= 10) {
                    // The number is found by searching the formatted sentence for its digits. For
                    // example, 12 visits gives "12", and its first match gets a green span of
                    // length 2. If the digits are not found (-1), the sentence stays unstyled.
                    // Counts below 10 are never colored.
                    val timePosition = visitWording.indexOf(visitTime.toString())
                    if (timePosition >= 0) {
                        // 不少于 10 次时渲染为绿色
                        addStyle(
                            SpanStyle(color = colorResource(R.color.pbdgreen_04)),
                            timePosition,
                            timePosition + visitTime.toString().length
                        )
                    }
                }
            } else {
                null
            }
            val gender = user.genderStatus?.icon?.picURL
            // Region text is passed only when details are shown and the region's shown flag is
            // set; otherwise subtitle is null.
            val nameWordingIcon = user.region()?.takeIf { showDetails && it.shown }?.wording
            // At most one label, the MBTI relation, and only in detail mode; when mbtiWithRelation
            // is null the labels are null too.
            val nameLabels = if (showDetails) {
                visitor.mbtiWithRelation?.let {
                    listOf(NameLabel(it, colorResource(R.color.orange_03)))
                }
            } else {
                null
            }
            // 用户名，性别，地区，mbti
            UsernameNameBadge(
                modifier = Modifier.fillMaxWidth(),
                id = userId,
                name = username,
                annotatedText = nameWording,
                gender = gender,
                subtitle = nameWordingIcon,
                labels = nameLabels,
                mutedIcons = null,
            )

            // 共同兴趣
            user.commonInterest?.let { interest ->
                Text(
                    text = stringResource(
                        WordingR.string.mutual_x,
                        interest.tagI18n?.let { I18nUtils.localized(it) } ?: interest.tag
                    ),
                    style = TextStyle(
                        color = colorResource(R.color.pbdgreen_05),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.24.sp,
                        lineHeight = 16.8.sp,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // 访问时间
            val timeStamp = TimeFormatter.formatTime(context, visitor.visitDate ?: 0L)
            // A null visitDate is passed to the formatter as 0L.
            Text(
                text = timeStamp,
                modifier = if (isNew) {
                    // When isNew, the glyphs are transparent and a 10%-alpha rounded rectangle is
                    // painted over the text bounds after drawContent. The text keeps its layout
                    // size, but only the box is visible.
                    val color = colorResource(R.color.gray_01).copy(alpha = 0.1f)
                    // The 4dp corner radius is converted to pixels with the current density,
                    // because drawRoundRect works in pixels.
                    val cornerRadius = with(LocalDensity.current) { 4.dp.toPx() }
                    Modifier.drawWithContent {
                        drawContent()
                        drawContext.canvas
                        drawRoundRect(color, cornerRadius = CornerRadius(cornerRadius, cornerRadius))
                    }
                } else Modifier,
                style = TextStyle(
                    color = if (isNew) Color.Transparent else colorResource(R.color.gray_04),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.24.sp,
                    lineHeight = 16.8.sp,
                ),
            )

            // Thumbnails are built only in detail mode, and only when the user has at least one
            // latest post image.
            if (showDetails) {
                // 图片
                user.latestPostImages?.takeIf { it.isNotEmpty() }?.let { images ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // At most three images are shown, each with weight 1 and a square aspect
                        // ratio. A full row therefore splits the width into three equal cells with
                        // 4dp gaps.
                        images.take(3).forEach { image ->
                            AsyncImage(
                                modifier = Modifier
                                    .weight(1f)
                                    .aspectRatio(1f)
                                    .background(
                                        colorResource(R.color.common_placeholder_color),
                                        RoundedCornerShape(6.dp)
                                    )
                                    .clip(RoundedCornerShape(6.dp))
                                    .blur(if (!showDetails) 10.dp else 0.dp),
                                model = image.safeThumbUrl,
                                contentDescription = "Channel Cover",
                                contentScale = ContentScale.Crop,
                                builder = {
                                    if (!showDetails) {
                                        blurCompat {
                                            transformations(BlurTransformation(3f, 6f))
                                        }
                                    }
                                },
                            )
                        }
                        // Fills the unused cells so each thumbnail keeps a third of the width; for
                        // example, 2 images add 1 spacer. With more than 3 images the count is
                        // negative, and repeat runs zero times.
                        repeat(3 - images.size) {
                            Spacer(
                                modifier = Modifier
                                    .weight(1f)
                                    .aspectRatio(1f)
                            )
                        }
                    }
                }
            }
        }

        // 访问次数
        if (showFoot || showDetails) {
            // Fixed at 60dp to match the avatar height, so the vertically centered count and foot
            // icon line up with the middle of the avatar.
            Row(
                modifier = Modifier
                    .height(60.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Shows the raw visit count, defaulting to 1 like the hidden-mode sentence.
                Text(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    text = "${visitor.visitTimes ?: 1L}",
                    style = TextStyle(
                        color = colorResource(R.color.pbdgreen_04),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.48.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.4.sp,
                    )
                )
                Icon(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 2.dp)
                        .size(20.dp),
                    painter = painterResource(R.drawable.ic_foot_normal),
                    contentDescription = "foot",
                    tint = colorResource(R.color.pbdgreen_04)
                )
            }
        }
    }
}
