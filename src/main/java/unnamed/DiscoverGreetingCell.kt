/*
 * Builds a greeting card with two stacked text lines beside a rounded 100dp cover image, then a
 * footer row of small avatar thumbnails and, when a jump label is given, a label with an arrow
 * pushed to the right edge. DiscoverGreetingCell lays out the card and hands the label to
 * JumpText. Through the optional onPlaced callback the caller receives the label's measured size
 * and window position each time it is placed. No state is kept; every part is drawn from the
 * parameters on each composition.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R

/**
 * profileNameProvider is invoked while the inner text Column composes, so the name is read again
 * whenever that scope recomposes. When avatars is null or empty, the footer shows only the label.
 * When jumpText is null, the label is omitted and onPlaced is never called.
 */
@Composable
fun DiscoverGreetingCell(
    modifier: Modifier,
    greetingText: String,
    profileNameProvider: () -> String,
    profileCover: Any,
    avatars: List<Any?>?,
    jumpText: String?,
    onPlaced: ((size: IntSize, windowOffset: IntOffset) -> Unit)? = null
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives this column all the width left after the 100dp image and the 24dp
            // gap. The 100dp minimum height matches the image height, so both stay aligned when
            // centred vertically.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .defaultMinSize(minHeight = 100.dp)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = greetingText,
                    style = TextStyle(
                        color = colorResource(R.color.gray_03),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 16.8.sp,
                        letterSpacing = 0.24.sp,
                    )
                )
                // The 16dp top padding separates the name from the greeting line above it.
                Text(
                    text = profileNameProvider(),
                    style = TextStyle(
                        color = colorResource(R.color.gray_01),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600),
                        lineHeight = 22.4.sp,
                        letterSpacing = 0.48.sp,
                    ),
                    modifier = Modifier.padding(top = 16.dp)
                )
            }

            // The same default profile drawable serves as placeholder and error, so it shows while
            // loading and after a failed load. Crop fills the 100dp square before the 16dp corner
            // clip is applied.
            AsyncImage(
                model = profileCover,
                contentDescription = "",
                placeholder = painterResource(R.drawable.img_default_profile),
                error = painterResource(R.drawable.img_default_profile),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(100.dp)
                    .clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.Crop,
            )
        }

        Row(
            Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each list entry becomes a 24dp thumbnail with a 4dp gap after it. The avatars appear
            // in list order, starting from the left.
            avatars?.forEach { it ->
                AsyncImage(
                    model = it,
                    contentDescription = "",
                    placeholder = painterResource(R.drawable.ic_default_avatar_none),
                    error = painterResource(R.drawable.ic_default_avatar_none),
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(24.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .align(Alignment.CenterVertically)
                )
            }

            jumpText?.let {
                // The weighted spacer takes up the leftover width, pushing the label to the end of
                // the row. It keeps at least 16dp between the last avatar and the label.
                Spacer(Modifier.weight(1f).defaultMinSize(minWidth = 16.dp))
                // onPlaced comes before padding in the chain, so the reported size includes the
                // 12dp start padding and the 3.5dp top and bottom padding.
                // localToWindow(Offset.Zero) gives the label's top-left corner in window pixels,
                // rounded to an IntOffset.
                JumpText(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        // Reports the jump text's size and its position in the window
                        .onPlaced { layoutCoordinates ->
                            onPlaced?.invoke(
                                layoutCoordinates.size,
                                layoutCoordinates.localToWindow(Offset.Zero).round()
                            )
                        }
                        .padding(start = 12.dp,
                            top = 3.5.dp,
                            end = 0.dp,
                            bottom = 3.5.dp),
                    content = it
                )
            }
        }
    }
}

/**
 * Draws the label text followed by an arrow icon, both centred vertically in a Row and coloured
 * from the same colour resource.
 */
@Composable
fun JumpText(
    modifier: Modifier,
    content: String,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = content,
            Modifier.align(Alignment.CenterVertically),
            style = TextStyle(
                color = colorResource(R.color.pbdgreen_04),
                fontSize = 12.sp,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Right,
                lineHeight = 16.8.sp,
                letterSpacing = 0.24.sp,
            ),
        )
        // The arrow is tinted through a ColorFilter with the text's colour, so it takes the text
        // colour regardless of the drawable's own colours.
        Image(
            painterResource(R.drawable.ic_arrow_24),
            contentDescription = "",
            modifier = Modifier.align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(colorResource(R.color.pbdgreen_04))
        )
    }
}
