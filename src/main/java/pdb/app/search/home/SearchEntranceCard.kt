/*
 * Draws a search entrance card: an optional blurred background image, then a row with an icon, an
 * optional badge, a title with optional count and label chips, and a description. One remembered
 * URL state drives both the background image and the icon preview. When the entrance has no lottie
 * and more than one image, a launched effect rewrites that state on a timer. Because both readers
 * observe the same state, each rotation step recomposes them together. The height parameter sizes
 * the background image and sets the minimum row height in the background variant.
 */
package pdb.app.search.home

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.delay

import pdb.app.base.R
import pdb.app.repo.typology.SearchEntrance

import unnamed.AsyncImage
import unnamed.BadgeText
import unnamed.BlurTransformation
import unnamed.CoinCountFormatter
import unnamed.blurCompat
import unnamed.LottieElseImage

@Composable
fun SearchEntranceCard(modifier: Modifier, entrance: SearchEntrance, height: Dp = 0.dp) = Box(
    modifier,
    Alignment.TopStart
) {
    val searchItem = entrance

    // Starts from the icon's URL; remember has no key, so the value survives recomposition with
    // another entrance until the rotation effect writes to it.
    val imageURL = remember { mutableStateOf<String?>(searchItem.icon?.picURL) }

    // The background needs both the showBgImage flag and a non-null URL; with the default height
    // of 0.dp the image takes no vertical space.
    if (searchItem.showBgImage && imageURL.value != null) {
        // The image is blurred twice: once through the load transformation set up inside
        // blurCompat, and again by Modifier.blur when it is drawn.
        AsyncImage(
            imageURL.value,
            contentDescription = "",
            contentScale = ContentScale.Crop,
            builder = {
                blurCompat {
                    transformations(BlurTransformation(4f, 2f))
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .blur(2.dp),
        )
    }

    // The styling depends on whether bgImage is null, a check separate from showBgImage above;
    // otherwise the row fills the width, is at least height tall and sits on a horizontal bg_02
    // gradient going from 75% to 95% opacity.
    Row(
        modifier = if (searchItem.bgImage == null) Modifier
            .padding(12.dp)
            .align(Alignment.CenterStart)
        else Modifier
            .fillMaxWidth()
            .align(
                Alignment.Center
            )
            .defaultMinSize(minHeight = height)
            .background(
                Brush.horizontalGradient(
                    listOf(
                        colorResource(R.color.bg_02).copy(alpha = 0.75f),
                        colorResource(R.color.bg_02).copy(alpha = 0.95f),
                    )
                )
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier.align(Alignment.CenterVertically),
            contentAlignment = Alignment.TopStart
        ) {
            // Reads imageURL, so every rotation step shows the new preview here as well as in the
            // background.
            LottieElseImage(
                avatar = searchItem.lottie,
                previewUrl = imageURL.value ?: "",
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.Center),
                shape = RoundedCornerShape(4.dp),
            )

            // The badge appears only for positive counts and is nudged 2dp right and 2dp up from
            // the icon's top-end corner.
            if (searchItem.badgeCount > 0) {
                BadgeText(
                    count = searchItem.badgeCount,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 2.dp, y = (-2).dp),
                    background = colorResource(R.color.content_bg),
                )
            }

            val images = searchItem.images
            // Rotation runs only when there is no lottie and at least two images; if the condition
            // turns false, the effect leaves composition and is cancelled.
            if (searchItem.lottie.isNullOrEmpty() && !images.isNullOrEmpty() && images.size > 1) {

                // Rotate the shown image every 2.5 seconds, starting over after the last one
                LaunchedEffect(searchItem.images) {
                    // Trace with 3 images: the ticks show images 0, 1 and 2, then getOrNull(3) is
                    // null, so index resets and image 0 is shown, and the next tick shows image 0
                    // again; the first image therefore stays on screen for two ticks per cycle.
                    var index = 0
                    while (true) {
                        // The delay is the cancellation point of this endless loop, and the loop
                        // restarts from index 0 when the images key changes.
                        delay(2500)

                        val image = images.getOrNull(index++)
                        if (image == null) {
                            index = 0
                            imageURL.value = images.firstOrNull()?.picURL

                        } else {
                            imageURL.value = image.picURL
                        }
                    }
                }

            }
        }
        Column(
            modifier = Modifier.align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The title is kept to one line and scrolls with a marquee when it overflows;
                // weight with fill = false lets it shrink to make room for the chips without
                // stretching to fill the row.
                Text(
                    text = searchItem.text,
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 19.6.sp,
                        fontWeight = FontWeight(600),
                        color = colorResource(R.color.gray_01),
                        letterSpacing = 0.42.sp,
                    ),
                    maxLines = 1,
                    modifier = Modifier
                        .basicMarquee()
                        .align(Alignment.CenterVertically)
                        .weight(1f, fill = false)
                )

                // The count chip is skipped when count is null or the formatted text is empty; its
                // minimum size keeps short values in an 18dp circle.
                searchItem.count?.let { CoinCountFormatter.format(it, true) }?.ifEmpty { null }?.let { count ->
                    Text(
                        text = count,
                        style = TextStyle(
                            fontSize = 10.sp,
                            lineHeight = 14.sp,
                            fontWeight = FontWeight(400),
                            color = Color(0xF2FFFFFF),
                            textAlign = TextAlign.Center,
                            letterSpacing = 0.3.sp,
                        ),
                        modifier = Modifier
                            .align(Alignment.Top)
                            .defaultMinSize(minWidth = 18.dp, minHeight = 18.dp)
                            .background(colorResource(R.color.gray_05), CircleShape)
                            .padding(horizontal = 3.dp, vertical = 2.dp),
                    )
                }
                // The label pill is shown whenever label is non-null, including an empty string,
                // which still draws the padded background.
                searchItem.label?.let { label ->
                    Text(
                        text = label,
                        style = TextStyle(
                            fontSize = 10.sp,
                            lineHeight = 14.sp,
                            fontWeight = FontWeight(600),
                            color = colorResource(R.color.bg_02),
                            letterSpacing = 0.3.sp,
                        ),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .background(colorResource(R.color.premium_icon_2), CircleShape)
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                    )
                }
            }
            // The description has no maxLines, so unlike the title it can wrap over several lines.
            Text(
                text = searchItem.desc,
                style = TextStyle(
                    fontSize = 10.sp,
                    lineHeight = 14.sp,
                    fontWeight = FontWeight(400),
                    color = colorResource(R.color.gray_03),
                    letterSpacing = 0.3.sp,
                ),
            )
        }
    }
}
