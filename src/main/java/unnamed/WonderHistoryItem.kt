/*
 * Draws one row of a history list. On the left is a blurred circular cover with an optional
 * presence marker, in the middle are the name, subtitle, badge label and timestamp, and on the
 * right is either a sent label or a reconnect button. The only caller action is onReconnectClick,
 * attached to the button that appears when sent is false. The row's own click handler is empty.
 * The text column writes its measured height into a remembered value keyed by id. The button text
 * comes from a lambda held in a private object.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.wording.R.string

/**
 * The minutes value picks the corner marker: the default -1 or any negative value shows nothing, 0
 * shows a green dot, and a positive value shows a text pill.
 */
@Composable
fun WonderHistoryItem(
    id: String,
    coverUrl: String,
    name: String,
    firstLine: String?,
    secondLine: String?,
    badgeText: String?,
    timestamp: String,
    sent: Boolean,
    minutes: Int = -1,
    onReconnectClick: () -> Unit
) {

    // Because the value is keyed on id, a row shown for a different id starts again at 60.dp,
    // which matches the cover size. The onSizeChanged callback on the text column updates it after
    // each measure.
    val cellHeightDp = remember(id) { mutableStateOf(60.dp) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {}
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // Blur is requested in two places: Modifier.blur of 10.dp on the drawn layer, and a
            // BlurTransformation in the builder block. The background is applied before the clip,
            // so the placeholder colour fills the same circle as the image.
            AsyncImage(
                model = coverUrl,
                contentDescription = "Channel Cover",
                modifier = Modifier
                    .size(60.dp)
                    .background(colorResource(id = R.color.common_placeholder_color), CircleShape)
                    .clip(CircleShape)
                    .blur(10.dp),
                builder = {
                    blurCompat {
                        transformations(BlurTransformation(radius = 3f, sampling = 6f))
                    }
                },
                contentScale = ContentScale.Crop
            )
            // For example, minutes = 0 draws the dot, minutes = 7 draws "7m", and minutes = -1
            // falls through both branches and draws no marker.
            if (minutes == 0) {
                // The 2.dp border in the content background colour sets the 14.dp dot apart from
                // the cover it overlaps at the bottom-end corner.
                Spacer(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(14.dp)
                        .background(
                            colorResource(id = R.color.pbdgreen_04),
                            shape = CircleShape
                        )
                        .border(
                            width = 2.dp,
                            color = colorResource(id = R.color.content_bg),
                            shape = CircleShape
                        )
                )
            } else if (minutes > 0) {
                // The value is shown as raw minutes with no hour conversion or cap, so 125 becomes
                // "125m" and the pill grows wider.
                val minStr = "${minutes}m"
                // Padding comes after background and border in the modifier chain, so it adds
                // space inside the pill rather than around it.
                Text(
                    text = minStr,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .background(
                            colorResource(id = R.color.pbdgreen_01),
                            shape = CircleShape
                        )
                        .border(
                            width = 2.dp,
                            color = colorResource(id = R.color.content_bg),
                            shape = CircleShape
                        )
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                    style = TextStyle(
                        color = colorResource(id = R.color.pbdgreen_04),
                        fontSize = 10.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.3.sp,
                        lineHeight = 14.sp
                    )
                )
            }
        }
        // Density is read during composition so the size callback below can convert pixels to dp
        // without reading a composition local.
        val density = LocalDensity.current
        // weight(1f) gives the column whatever width is left after the 60.dp cover, the trailing
        // box of at least 78.dp, and the two 16.dp gaps.
        Column(
            modifier = Modifier.weight(1f)
                .align(Alignment.CenterVertically)
                .onSizeChanged {
                    // For example, a measured height of 120 px at density 2.0 is stored as 60.dp.
                    val height = with(density) { it.height.toDp() }
                    cellHeightDp.value = height
                },
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // For the subtitle, two non-null lines are joined with one space, and a single line is
            // used alone. When both are null the joined text is empty, and ifEmpty turns it into
            // null.
            UsernameNameBadge(
                id = id,
                name = name,
                gender = null,
                subtitle = listOfNotNull(firstLine, secondLine).joinToString(" ").ifEmpty { null },
                mutedIcons = null,
                labels = buildList {
                    // The label list is empty when there is no badge text, so the name badge gets no
                    // highlight labels rather than an empty one.
                    if (badgeText != null) {
                        add(NameLabel(badgeText, colorResource(id = R.color.orange_03)))
                    }
                },
                modifier = Modifier.fillMaxWidth()
            )
            // The timestamp string is shown exactly as passed in, with no formatting here.
            Text(
                text = timestamp,
                style = TextStyle(
                    color = colorResource(id = R.color.gray_03),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.42.sp,
                    lineHeight = 19.6.sp
                )
            )
        }
        // The required minimum width of 78.dp gives rows with the sent label the same trailing
        // width as rows with the reconnect button.
        Box(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .requiredSizeIn(minWidth = 78.dp)
        ) {
            // A sent row shows a plain label that cannot be clicked. Only an unsent row offers the
            // reconnect action.
            if (sent) {
                Text(
                    text = stringResource(string.common_sent),
                    modifier = Modifier
                        .align(Alignment.Center),
                    style = TextStyle(
                        color = colorResource(id = R.color.gray_03),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.36.sp,
                        lineHeight = 16.8.sp
                    )
                )
            } else {
                // A transparent container with a 1.dp green border makes an outlined button. Its
                // 78 by 28 dp minimum matches the width the enclosing box reserves.
                Button(
                    onClick = onReconnectClick,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .defaultMinSize(minWidth = 78.dp, minHeight = 28.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent
                    ),
                    border = BorderStroke(1.dp, colorResource(id = R.color.pbdgreen_04)),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 5.dp),
                ) {
                    ButtonContentHolder.reconnectLabel()
                }
            }
        }
    }
}

/**
 * The label lambda is created once, when the object is initialised, and every row shares it. Its
 * stringResource and colorResource calls still resolve on each invocation during composition.
 */
private object ButtonContentHolder {
    val reconnectLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(string.wonder_chat_reconnect),
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 15.sp,
                fontWeight = FontWeight(500),
                color = colorResource(id = R.color.pbdgreen_04),
                letterSpacing = 0.36.sp,
            )
        )
    }
}
