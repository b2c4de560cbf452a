/*
 * Draws one user tile: a cropped cover image with a rounded border, an online badge at its
 * bottom-left corner, an optional compatibility pill at its top-left, and a row of profile labels
 * below. OnlineUserItem works out the compatibility text once and uses it twice: to choose the
 * border style and to show the pill. It then calls UserLabelStatus for the label row, and
 * UserLabelStatus can also be used on its own. Both functions read only the UserItem they are
 * given, and the remembered compatibility text is the only state kept between recompositions.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R
import pdb.app.common.ChatCompatibilityUtils
import pdb.app.repo.user.UserItem

@Composable
fun OnlineUserItem(
    width: Dp,
    height: Dp = width,
    user: UserItem,
    labelColor: Color,
    borderColor: Color?,
    onClick: () -> Unit
) {
    // Keyed on user.id alone, so a new UserItem with the same id reuses the cached text and does
    // not call chatCompatibility again.
    val compatibility = remember(user.id) {
        ChatCompatibilityUtils.chatCompatibility(user)
    }
    Column(
        modifier = Modifier
            .width(width = width)
            .clickable(
                onClick = { onClick() }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // Null and empty text both count as unmatched here. The pill below checks only for
            // null, so an empty string still draws it but keeps the thin border.
            val isMatchedCompatibility = compatibility?.isNotEmpty() == true
            val border = Modifier
                .border(
                    width = if (isMatchedCompatibility) 2.dp else 1.dp,
                    color = run {
                        // A matched user gets a 2 dp border in the bubble color. Anyone else gets
                        // a 1 dp border in borderColor, or Color.Unspecified when borderColor is
                        // null.
                        if (isMatchedCompatibility) {
                            colorResource(id = R.color.bubble)
                        } else borderColor ?: Color.Unspecified
                    },
                    shape = RoundedCornerShape(8.dp)
                )
            // The border sits on a box that wraps the image and uses the same 8 dp corner shape as
            // the image clip, so the outline follows the cropped edge.
            Box(
                modifier = border,
                contentAlignment = Alignment.TopStart
            ) {
                // Uses the thumbnail of the first latest IRL image and falls back to coverUrl()
                // when that list is null or empty or the thumbnail is null. If loading fails, the
                // placeholder color is painted instead.
                val url = user.latestIRLImages()?.firstOrNull()?.safeThumbUrl ?: user.coverUrl()
                AsyncImage(
                    model = url, contentDescription = "user cover",
                    modifier = Modifier
                        .size(width = width, height = height)
                        .clip(shape = RoundedCornerShape(8.dp)),
                    error = ColorPainter(colorResource(id = R.color.common_placeholder_color)),
                    contentScale = ContentScale.Crop
                )
            }
            // Aligned against the outer Box, which takes the image's size, and inset 6 dp from the
            // bottom-left corner. It is declared after the image, so it draws on top of it.
            Box(
                modifier = Modifier
                    .align(alignment = Alignment.BottomStart)
                    .padding(6.dp),
                contentAlignment = Alignment.TopStart
            ) {
                if (user.showOnline()) {
                    UserOnlineStatus(updateTime = user.lastSeen())
                }
            }
            // Declared last, so the pill draws above both the image and the badge. The outer
            // padding insets it 6 dp from the top-left corner, and the inner padding spaces the
            // text inside the gradient capsule.
            if (compatibility != null) {
                Text(
                    text = compatibility,
                    modifier = Modifier
                        .padding(6.dp)
                        .background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    colorResource(id = R.color.purple_03),
                                    colorResource(id = R.color.blue_bubble),
                                )
                            ),
                            shape = CircleShape
                        )
                        .padding(horizontal = 6.dp, vertical = 2.5.dp),
                    style = TextStyle(
                        fontSize = 8.sp,
                        lineHeight = 11.2.sp,
                        fontWeight = FontWeight(600),
                        color = Color(0xF2FFFFFF),
                        letterSpacing = 0.24.sp,
                    )
                )
            }
        }
        // Placed 8 dp under the image. The 17 dp minimum height keeps tiles the same height even
        // when this row has nothing to show.
        UserLabelStatus(
            modifier = Modifier
                .padding(top = 8.dp)
                .requiredSizeIn(minHeight = 17.dp),
            user = user,
            labelColor = labelColor,
        )
    }
}

/**
 * Lays out up to three optional labels, each shown only when its data is present: a non-empty MBTI
 * tag, a gender icon from its picture URL, and the age when it is above zero. The age value is
 * converted with toInt(), so any fraction is dropped.
 */
@Composable
fun UserLabelStatus(
    modifier: Modifier = Modifier,
    user: UserItem,
    labelColor: Color,
) {
    // Children are centered vertically one by one and spaced 4 dp apart. When no label applies,
    // the row stays empty but keeps the caller's modifier.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // user mbti
        user.mbti()?.let { mbti ->
            if (mbti.isNotEmpty()) {
                // The same orange is used for the text and, at 10% alpha, for the tag's rounded
                // background.
                val mbtiTextColor = colorResource(id = R.color.orange_04)
                Text(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterVertically)
                        .background(
                            color = mbtiTextColor.copy(alpha = 0.1f),
                            shape = RoundedCornerShape(3.dp)
                        )
                        .padding(horizontal = 3.dp, vertical = 1.dp),
                    text = mbti,
                    style = TextStyle(
                        color = mbtiTextColor,
                        fontWeight = FontWeight(600),
                        fontSize = 10.sp,
                        lineHeight = 14.sp,
                        letterSpacing = 0.3.sp
                    )
                )
            }
        }
        // user gender status
        user.genderStatus()?.icon?.picURL?.let { genderUrl ->
            // gender icon
            AsyncImage(
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .size(16.dp),
                model = genderUrl, contentDescription = "gender cover",
                error = ColorPainter(
                    color = colorResource(id = R.color.common_placeholder_color)
                ),
                contentScale = ContentScale.FillBounds,
            )
        }
        // user age status
        user.ageStatus()?.age?.toInt()?.takeIf { it > 0 }?.let { age ->
            // user age
            Text(
                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                text = age.toString(),
                style = TextStyle(
                    lineHeight = 16.8.sp,
                    fontWeight = FontWeight(400),
                    color = labelColor,
                    fontSize = 12.sp,
                    letterSpacing = 0.24.sp,
                )
            )
        }
    }
}
