/*
 * Draws a full-screen dimmed overlay holding a centered card that asks for a rating and shows five
 * stars, a coin reward and two buttons. The composable holds no state of its own. Both outcomes go
 * back through the callbacks: the rate button always reports 5 to onRateSubmit, and the lower
 * button calls onRequestClose. Showing and hiding the overlay is left to the caller. Colors come
 * from LocalAppColors, except the rate button, which uses the caller's buttonColor.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.R
import pdb.app.wording.R as WordingR

/**
 * The reward is formatted only by prefixing a plus sign, so the default of 100 shows as "+100",
 * with no grouping or localization.
 */
@Composable
fun InAppRateTestCScreen(
    reward: Int = 100,
    buttonColor: Color,
    onRequestClose: () -> Unit,
    onRateSubmit: (Int) -> Unit,
) {
    // The scrim is black at alpha 0xB3 (179/255, about 70%). It has no click modifier, so a tap
    // outside the card does not dismiss the overlay; only the close button does.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xB3000000)),
    ) {
        // The 48dp horizontal padding makes the card the screen width minus 96dp, always centered.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 48.dp),
        ) {
            // Background comes after fillMaxWidth, so the 16dp rounded card fills the padded
            // width. Column's default horizontal alignment is Start, which is why each child sets
            // CenterHorizontally itself.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LocalAppColors.current.cardBackground, RoundedCornerShape(16.dp)),
            ) {
                // Rating is shown fixed at five stars; selection changes are ignored.
                RateStar(
                    Modifier
                        .padding(top = 24.dp)
                        .align(Alignment.CenterHorizontally),
                    5,
                    5,
                    {},
                )
                Text(
                    text = stringResource(WordingR.string.in_app_rate_test_c_title),
                    modifier = Modifier
                        .padding(start = 24.dp, top = 8.dp, end = 24.dp)
                        .fillMaxWidth(),
                    style = TextStyle(
                        color = LocalAppColors.current.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.42.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.6.sp,
                    ),
                )
                // Modifier order matters here. The top 20dp padding sits outside the tinted
                // background, while the trailing 4dp padding sits inside it as an inner margin
                // around the coin and amount.
                Column(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .align(Alignment.CenterHorizontally)
                        .background(LocalAppColors.current.rewardBackground, RoundedCornerShape(4.dp))
                        .padding(4.dp),
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_pcoins),
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.CenterHorizontally),
                        contentScale = ContentScale.Crop,
                    )
                    // The top 4dp gap comes before the accent background, so it stays outside the
                    // pill. The horizontal 8dp comes after the background, so it widens the pill
                    // around the text.
                    Text(
                        text = "+$reward",
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 4.dp)
                            .background(LocalAppColors.current.accent, CircleShape)
                            .padding(horizontal = 8.dp),
                        style = TextStyle(
                            color = LocalAppColors.current.rewardText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight(600),
                            letterSpacing = 0.24.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 16.8.sp,
                        ),
                    )
                }
                // This label sits below the tinted reward box, not inside it, and uses the accent
                // color as its text rather than as a background.
                Text(
                    text = stringResource(WordingR.string.reward),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 4.dp),
                    style = TextStyle(
                        color = LocalAppColors.current.accent,
                        fontSize = 10.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.3.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 14.sp,
                    ),
                )
                // The submitted value is fixed at 5 to match the fixed star display, whatever the
                // user might expect to pick.
                Button(
                    onClick = {
                        onRateSubmit(5)
                    },
                    modifier = Modifier
                        .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(containerColor = buttonColor),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
                ) {
                    Text(text = stringResource(WordingR.string.in_app_rate_test_c_rate))
                }
                // A transparent container makes this read as a text link, while it keeps the same
                // shape and padding as the rate button. The bottom 16dp padding is the card's
                // bottom margin.
                Button(
                    onClick = onRequestClose,
                    modifier = Modifier
                        .padding(start = 24.dp, top = 4.dp, end = 24.dp, bottom = 16.dp)
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
                ) {
                    Text(text = stringResource(WordingR.string.in_app_rate_test_c_close))
                }
            }
        }
    }
}
