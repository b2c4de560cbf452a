/*
 * Builds an offer prompt in Compose: three blurred, ringed cover images with a tinted badge, a
 * centred title and subtitle, and buttons that report taps only through onContinueClick and
 * onLaterClick. RelateOfferCenterContent stacks BlurCovers, which draws each cover through
 * BorderBlurImage, above the two texts, and both screen layouts reuse it. RelateOfferScreen draws
 * RelateOfferContent over a drawable sized to the measured card, while RelateOfferFullScreen fills
 * the screen, pins the continue button to the bottom and adds a close icon. The only state is the
 * card size remembered in RelateOfferScreen.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R as BaseR
import pdb.app.billing.R
import unnamed.tappable as clickableAction

/**
 * Reads models[0], models[1] and models[2], so a list with fewer than three entries throws
 * IndexOutOfBoundsException, and entries after the third are ignored.
 */
@Composable
fun BlurCovers(modifier: Modifier, models: MutableList<Any>, extraImage: Any) {
    // Box draws children in declaration order, so later ones paint over earlier ones. Its size
    // comes from the largest child: 194dp wide, which is the 122dp start plus the 72dp small
    // circle, and 100dp high from the large circle.
    Box(modifier, contentAlignment = Alignment.TopStart) {
        BorderBlurImage(
            modifier = Modifier
                .align(Alignment.CenterStart),
            size = 60.dp,
            model = models[1]
        )

        BorderBlurImage(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 122.dp),
            size = 60.dp,
            model = models[2]
        )

        // Declared after the two small circles so it covers their inner edges. Its outer 100dp
        // spans 47 to 147dp, overlapping the left circle (0 to 72dp) and the right one (122 to
        // 194dp).
        BorderBlurImage(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 47.dp),
            size = 88.dp,
            model = models[0]
        )

        // The badge spans 97 to 137dp horizontally. offset moves only where it is drawn, so it
        // hangs 10dp below the Box's bottom edge without making the Box taller.
        AsyncImage(
            model = extraImage,
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 97.dp)
                .size(40.dp)
                .offset(0.dp, 10.dp),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(LocalThemeColors.current.accent)
        )
    }
}

/**
 * The border is drawn on the outer bounds and padding insets the image by 6dp on each side, so the
 * outer diameter is size plus 12dp: 60dp gives 72dp and 88dp gives 100dp.
 */
@Composable
fun BorderBlurImage(modifier: Modifier, size: Dp, model: Any) {
    Box(
        modifier
            .border(3.dp, LocalThemeColors.current.accent, CircleShape)
            .background(LocalThemeColors.current.background, CircleShape)
            .padding(6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Modifier order matters: clip comes first so the blur works on a circle, and the first
        // blur wraps everything after it, including the overlay and the second blur. The second
        // blur scales with size: 60dp gives 15dp and 88dp gives 22dp.
        AsyncImage(
            model = model,
            contentDescription = "",
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                // The cover is shown blurred (radius 10).
                .blur(10.dp)
                .drawWithContent {
                    // drawCircle with no centre or radius uses the centre of the draw area and
                    // half its smaller side, so the overlay matches the clipped circle. Alpha 0x1A
                    // out of 0xFF is about 10% black.
                    drawContent()
                    // translucent dark overlay over the cover
                    drawCircle(
                        color = Color(0x1A000000)
                    )
                }
                .blur(size / 4)
        )
    }
}

/**
 * Emits three siblings without a layout of its own, so the caller must stack them; both callers
 * use a Column. The modifier reaches only the cover row, which is how each caller centres it.
 */
@Composable
fun RelateOfferCenterContent(
    modifier: Modifier,
    covers: MutableList<Any>,
    title: AnnotatedString,
    subtitle: AnnotatedString,
    extraImage: Any
) {
    BlurCovers(modifier, covers, extraImage)

    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 32.dp),
        style = TextStyle(
            color = LocalThemeColors.current.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight(600),
            letterSpacing = 0.6.sp,
            textAlign = TextAlign.Center,
            lineHeight = 28.sp
        )
    )

    Text(
        text = subtitle,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
        style = TextStyle(
            color = LocalThemeColors.current.textSecondary,
            fontSize = 16.sp,
            fontWeight = FontWeight(400),
            textAlign = TextAlign.Center,
            lineHeight = 22.4.sp,
            letterSpacing = 0.48.sp
        )
    )
}

/**
 * Card variant of the offer, with a filled continue button and a transparent "later" button. The
 * default colours are read from LocalThemeColors while composing.
 */
@Composable
fun RelateOfferContent(
    covers: MutableList<Any>,
    title: AnnotatedString,
    subtitle: AnnotatedString,
    actionText: String,
    cancelText: String,
    extraImage: Any,
    containerColor: Color = LocalThemeColors.current.accent,
    textColor: Color = LocalThemeColors.current.background,
    onContinueClick: () -> Unit,
    onLaterClick: () -> Unit
) {
    // horizontalAlignment is Start, so each child centres itself with align(CenterHorizontally).
    // The 32dp padding is the inset from the card edge.
    Column(
        modifier = Modifier.padding(32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RelateOfferCenterContent(
            Modifier.align(Alignment.CenterHorizontally),
            covers,
            title,
            subtitle,
            extraImage
        )

        // defaultMinSize keeps short labels at least 157dp wide, but longer text can still grow
        // the button.
        Button(
            onClick = onContinueClick,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 32.dp)
                .defaultMinSize(minWidth = 157.dp),
            colors = ButtonDefaults.buttonColors(containerColor = containerColor),
            shape = CircleShape,
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 13.dp)
        ) {
            Text(
                text = actionText,
                style = TextStyle(
                    color = textColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.48.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.4.sp,
                ),
            )
        }
        // With a transparent container only the textTertiary label is visible, which keeps this
        // action visually secondary to the continue button.
        Button(
            onClick = onLaterClick,
            modifier = Modifier
                .padding(top = 8.dp)
                .align(Alignment.CenterHorizontally)
                .defaultMinSize(minWidth = 157.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            shape = CircleShape,
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 13.dp)
        ) {
            Text(
                text = cancelText,
                style = TextStyle(
                    color = LocalThemeColors.current.textTertiary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.48.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.4.sp
                )
            )
        }
    }
}

/**
 * Full-screen variant: background art fills the screen, the text block is centred in the space
 * above a full-width continue button, and a close icon at the top triggers onLaterClick instead of
 * a second button.
 */
@Composable
fun RelateOfferFullScreen(
    modifier: Modifier,
    covers: MutableList<Any>,
    title: AnnotatedString,
    subtitle: AnnotatedString,
    actionText: String,
    cancelText: String,
    extraImage: Any,
    containerColor: Color = LocalThemeColors.current.accent,
    textColor: Color = LocalThemeColors.current.background,
    onContinueClick: () -> Unit,
    onLaterClick: () -> Unit
) {
    Box(
        modifier.background(LocalThemeColors.current.background),
        contentAlignment = Alignment.TopStart
    ) {
        // Crop scales the art to cover the whole Box, cutting off whatever overflows.
        Image(
            painter = painterResource(R.drawable.bg_relate_offer_full),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // navigationBarsPadding keeps the button above the system navigation bar.
        Column(
            modifier = Modifier.navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this Box the height left after the button, so the covers and texts
            // centre in that space and the button stays at the bottom.
            Box(Modifier.weight(1.0f), contentAlignment = Alignment.TopStart) {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    RelateOfferCenterContent(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        covers = covers,
                        title = title,
                        subtitle = subtitle,
                        extraImage = extraImage
                    )
                }
            }
            // fillMaxWidth comes after the padding, so the button is the screen width minus 64dp.
            Button(
                onClick = onContinueClick,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 32.dp, end = 32.dp, bottom = 32.dp)
                    .fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = containerColor),
                shape = CircleShape,
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 13.dp)
            ) {
                Text(
                    text = actionText,
                    style = TextStyle(
                        color = textColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.48.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.4.sp,
                    ),
                )
            }
        }

        // Declared last so it draws over everything else. It sits 8dp below the status bar height,
        // which comes from Insets2 and is converted by pxToDp. The clickable area is the full
        // 64dp, while the inner 20dp padding leaves a 24dp icon.
        Image(
            painter = painterResource(BaseR.drawable.ic_close_24),
            contentDescription = null,
            modifier = Modifier
                .padding(top = pxToDp(Insets2.statusBarHeight()) + 8.dp)
                .size(64.dp)
                .clickableAction(onLaterClick)
                .padding(20.dp),
            colorFilter = ColorFilter.tint(LocalThemeColors.current.textPrimary)
        )
    }
}

/**
 * index is passed to painterResource as a drawable resource id, so it must name a drawable.
 */
@Composable
fun RelateOfferScreen(
    modifier: Modifier,
    covers: MutableList<Any>,
    title: AnnotatedString,
    subtitle: AnnotatedString,
    actionText: String,
    cancelText: String,
    extraImage: Any,
    index: Int,
    containerColor: Color = LocalThemeColors.current.accent,
    textColor: Color = LocalThemeColors.current.background,
    onContinueClick: () -> Unit,
    onLaterClick: () -> Unit,
) {
    // onSizeChanged stores the pixel size here. On the first pass it is IntSize.Zero, so the
    // background image starts at zero size and takes the card's size after the state write
    // recomposes.
    var size by remember { mutableStateOf(IntSize.Zero) }
    Box(
        modifier
            .onSizeChanged { size = it }
            .clip(RoundedCornerShape(16.dp))
            .background(LocalThemeColors.current.background),
        contentAlignment = Alignment.TopStart
    ) {
        // pxToDp converts the stored pixel size, so the image matches the card and is cropped by
        // the 16dp rounded clip on the Box.
        Image(
            painterResource(id = index),
            contentDescription = "",
            modifier = Modifier.size(
                width = pxToDp(size.width),
                height = pxToDp(size.height)
            ),
            contentScale = ContentScale.Crop
        )
        // Arguments are positional, so they must follow RelateOfferContent's parameter order.
        // Swapping the two Strings, the two Colors or the two callbacks would still compile but
        // wire them the wrong way round.
        RelateOfferContent(
            covers, title, subtitle, actionText, cancelText, extraImage,
            containerColor, textColor, onContinueClick, onLaterClick
        )
    }
}
