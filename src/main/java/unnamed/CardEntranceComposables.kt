/*
 * Draws an entrance card with an optional looping cover background, an image slot, a title and an
 * optional subtitle. When covers are given, FadeInOutLooperCover and a 30% black rounded overlay
 * fill the box's minimum size. A padded column is drawn over them. Either text style can be
 * replaced by a composable lambda; otherwise both default to styles in the given color.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CardEntrance(
    modifier: Modifier,
    title: String,
    subtitle: String?,
    color: Color,
    imageUrl: String?,
    size: Dp = 40.dp,
    covers: List<Any>?,
    wide: Boolean = false,
    titleStyle: (@Composable () -> TextStyle)? = null,
    subtitleStyle: (@Composable () -> TextStyle)? = null,
    topPadding: Dp = 12.dp
) {

    // BoxWithConstraints exposes minWidth and minHeight, so the cover and overlay match the
    // minimum size that reaches this box through the modifier.
    BoxWithConstraints(modifier) {
        if (covers != null) {
            FadeInOutLooperCover(covers, minWidth, minHeight)
            // The overlay is declared after the cover, so the Box stacks it above the cover and
            // below the Column declared next, darkening only the background.
            Spacer(Modifier
                    .size(minWidth, minHeight)
                    .background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(12.dp))
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp)
        ) {
            // The slot stays size by size even when imageUrl is null, so the title's position does
            // not shift; with wide set, the image asks for twice the width, such as 80dp for the
            // default 40dp.
            Box(modifier = Modifier.size(size)) {
                imageUrl?.let { imageUrl ->
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .width(if (wide) size * 2 else size)
                            .height(size)
                            .align(Alignment.Center),
                        contentScale = ContentScale.FillHeight,
                    )
                }
            }
            // topPadding sets the gap below the image slot; the default style is 13sp at weight
            // 600.
            Text(
                text = title, modifier = Modifier.padding(top = topPadding, bottom = 2.dp),
                style = titleStyle?.invoke() ?: TextStyle(
                    color = color,
                    fontSize = 13.sp,
                    lineHeight = 18.2.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.39.sp
                )
            )
            // A null subtitle adds nothing, so no space is reserved below the title.
            subtitle?.let {
                Text(
                    text = it,
                    style = subtitleStyle?.invoke() ?: TextStyle(
                        color = color,
                        fontSize = 10.sp,
                        lineHeight = 14.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.3.sp,
                    ),
                )
            }
        }
    }
}
