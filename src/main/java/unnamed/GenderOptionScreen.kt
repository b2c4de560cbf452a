/*
 * Draws a full-screen choice card: a blurred, darkened image backdrop with a centered title, a
 * hint line and one pill-shaped button per option. GenderOptionScreen stacks these layers inside a
 * Box in draw order: image, translucent scrim, then the text-and-button column. Each button is
 * built through ActionButton, and a tap hands that button's Option to the caller's onOptionClick.
 * No state is kept, so the screen is rebuilt entirely from its parameters on each recomposition.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.repo.irl.Option
import unnamed.AsyncImage
import unnamed.BlurTransformation as BlurConfig
import unnamed.blurCompat
import unnamed.tappable as clickableArea

/**
 * Pill-shaped Material3 button whose container takes the given color. The label fills the button's
 * width, so the centered text stays centered whatever width the caller's modifier sets.
 */
@Composable
fun ActionButton(
    modifier: Modifier,
    text: String,
    color: Color,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = color
        ),
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 14.dp)
    ) {
        // Label is white at 0xF2 alpha (about 95% opaque), with a line height of 1.4 times the
        // font size (19.6 / 14).
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 19.6.sp,
                fontWeight = FontWeight(600),
                color = Color(0xF2FFFFFF),

                textAlign = TextAlign.Center,
                letterSpacing = 0.42.sp,
            )
        )
    }
}

@Composable
fun GenderOptionScreen(
    imgModel: Any,
    title: String,
    subtitle: String?,
    options: List<Option>,
    bottomHint: String,
    onOptionClick: (Option) -> Unit
) {
    // Root container with a black, rounded background. Children are drawn in declaration order, so
    // each later child covers the earlier ones.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Color(0xFF000000),
                shape = RoundedCornerShape(size = 16.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Blur is applied in two places: Modifier.blur(100.dp) on the composable, and
        // BlurConfig(10f, 10f) passed through blurCompat in the request builder. Crop scales the
        // image to fill the box and cuts off any overflow.
        AsyncImage(
            model = imgModel,
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .blur(100.dp),
            builder = {
                blurCompat {
                    BlurConfig(10f, 10f)
                }
            },
            contentScale = ContentScale.Crop,
        )

        // Spacer used as a scrim: 0x80 alpha black (about 50%) over the image keeps the white text
        // readable.
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Color(0x80000000)
                )
        )
        // Padding of 48dp on every side is applied inside the full width. Children default to
        // start alignment, but the title and buttons override this with CenterHorizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(48.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                style = TextStyle(
                    fontSize = 20.sp,
                    lineHeight = 28.sp,
                    fontWeight = FontWeight(600),
                    color = Color(0xF2FFFFFF),

                    textAlign = TextAlign.Center,
                    letterSpacing = 0.6.sp,
                )
            )

            // Hint sits directly under the title, in white at 0x99 alpha (60%).
            Text(
                text = bottomHint,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                style = TextStyle(
                    fontSize = 12.sp,
                    lineHeight = 16.8.sp,
                    fontWeight = FontWeight(600),
                    color = Color(0x99FFFFFF),

                    textAlign = TextAlign.Center,
                    letterSpacing = 0.24.sp,
                )
            )

            // Each button also adds 8dp of top padding, so the first button starts 32dp below the
            // hint.
            Spacer(modifier = Modifier.height(24.dp))

            options.forEach { option ->
                // The "everyone" option is drawn outlined; all others are filled.
                val isTransparent = option.id == "everyone"
                // Filled buttons use 20% white (0x33). The outlined one is transparent and gets a
                // 1dp border in that same 20% white instead.
                val btnColor = if (isTransparent) Color.Transparent else Color(0x33FFFFFF)
                // Padding comes before the border in the modifier chain, so the 8dp gap lies
                // outside the outline. The width after them makes each button 160dp wide.
                ActionButton(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 8.dp)
                        .border(1.dp, if (isTransparent) Color(0x33FFFFFF) else Color.Transparent, CircleShape)
                        .width(160.dp)
                        .clickableArea { onOptionClick(option) }
                    ,
                    text = option.display,
                    color = btnColor,
                    onClick = { onOptionClick(option) }
                )
            }
        }
    }
}
