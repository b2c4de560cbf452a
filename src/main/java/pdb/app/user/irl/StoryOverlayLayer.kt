/*
 * Renders a full-screen overlay with a blurred, darkened image behind a box that holds an icon, a
 * title and a column of pill-shaped option buttons. StoryOverlayScreen builds the layout, reports
 * each option's id, measured size and on-screen position to onOptionLayout whenever that option is
 * laid out, and passes taps to onOptionClick. OptionButton draws a single option as a Material 3
 * button in the caller's colors.
 */
package pdb.app.user.irl

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import unnamed.AsyncImage
import unnamed.BlurTransformation as BlurEffect
import unnamed.Insets2
import unnamed.blurCompat
import unnamed.onClick
import unnamed.LocalThemeColors
import unnamed.DisplayUtils

@Composable
fun StoryOverlayScreen(
    blurImgModel: Any,
    title: String,
    subtitle: String?,
    options: List<StoryOption>,
    onOptionClick: (StoryOption) -> Unit,
    onOptionLayout: (Any?, IntSize, Offset?) -> Unit,
) {
    // BoxWithConstraints supplies maxHeight, which sets the height of the content box below.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalThemeColors.current.pageBackground)
    ) {
        // The image is blurred by Modifier.blur(100.dp) and also by a BlurEffect(10f, 10f)
        // transformation applied through blurCompat; Crop fills the screen without letterboxing.
        AsyncImage(
            model = blurImgModel,
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .blur(100.dp),
            contentScale = ContentScale.Crop,
            builder = {
                blurCompat {
                    transformations(BlurEffect(10f, 10f))
                }
            }
        )
        // A black layer at alpha 0x80 (128 of 255, about half) darkens the image so the white
        // title stays readable.
        Spacer(modifier = Modifier.fillMaxSize().background(Color(0x80000000)))

        // The height is held in pixels and is only recomputed when maxHeight changes. For example,
        // a maxHeight of 2000 px gives 900, plus the status bar height, plus 50dp converted to px.
        // The 45% product is truncated before the insets are added.
        val density = LocalDensity.current
        // 45% of the available height plus the system bar inset and 50dp
        val height = remember(maxHeight) { mutableIntStateOf((with(density) { maxHeight.toPx() } * 0.45f).toInt() + Insets2.statusBarHeight() + DisplayUtils.dpToPxSystemRounded(50)) }

        // The pixel height is converted back to dp. The column is aligned to the bottom of this
        // box, so the content grows upward from that height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(with(density) { height.intValue.toDp() })
        ) {
            // The two paddings stack: 48dp on every side, plus 24dp more at the bottom, for 72dp
            // in total.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(48.dp)
                    .padding(bottom = 24.dp)
                    .align(Alignment.BottomCenter)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_unlockphoto_fill),
                    contentDescription = null,
                    modifier = Modifier.align(alignment = Alignment.CenterHorizontally)
                )
                Text(
                    text = title,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 10.dp),
                    style = TextStyle(
                        fontSize = 20.sp,
                        lineHeight = 28.sp,
                        fontWeight = FontWeight(600),
                        color = Color(0xF2FFFFFF),
                        letterSpacing = 0.6.sp,
                        textAlign = TextAlign.Center,
                    )
                )
                // Each option becomes a button. If the list is empty, only the icon and the title
                // are shown.
                Spacer(modifier = Modifier.height(24.dp))
                // onGloballyPositioned comes after the 8dp top padding, so the size it reports
                // leaves out that padding. localToScreen(Offset.Zero) gives the top-left corner of
                // the button area in screen coordinates. The callback can fire again on every
                // re-layout.
                options.forEach { option ->
                    OptionButton(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 8.dp)
                            .onGloballyPositioned { coordinates ->
                                onOptionLayout.invoke(option.id, coordinates.size, coordinates.localToScreen(Offset.Zero))
                            }
                            .border(1.dp, option.borderColor, CircleShape)
                            .onClick { onOptionClick.invoke(option) }
                        ,
                        text = option.text,
                        containerColor = option.containerColor,
                        textColor = option.textColor,
                        onClick = { onOptionClick.invoke(option) }
                    )
                }
            }
        }
    }
}

/**
 * Draws one option as a pill-shaped button. The caller's modifier supplies alignment, border,
 * layout tracking and extra click handling.
 */
@Composable
fun OptionButton(
    modifier: Modifier,
    text: androidx.compose.ui.text.AnnotatedString,
    containerColor: Color,
    textColor: Color,
    onClick: () -> Unit,
) {
    // Only the container color is overridden. The text color is set through the Text style
    // instead.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
        ),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 24.dp, vertical = 14.dp),
    ) {
        // The AnnotatedString keeps any spans it carries, and the style supplies the base font and
        // the textColor.
        Text(
            text = text,
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 19.6.sp,
                fontWeight = FontWeight(600),
                color = textColor,
                letterSpacing = 0.42.sp,
                textAlign = TextAlign.Center,
            )
        )
    }
}
