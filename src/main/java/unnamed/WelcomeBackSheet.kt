/*
 * Draws a full-screen dimmed overlay with a welcome-back image, a highlighted title, a description
 * and one button. The backdrop swallows every tap, so the screen behind gets no input and tapping
 * outside does not close the overlay. Only the button calls onRequestDismiss. The content column
 * sits centred vertically. The image and button are centred horizontally, and both texts span the
 * width with 48dp side padding and centred alignment.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.user.R
import pdb.app.wording.R as WordingR
import unnamed.tappable as noRippleClickable

@Composable
fun WelcomeBackScreen(onRequestDismiss: () -> Unit) {
    // Alpha 0xB3 is 179 of 255, roughly a 70% black scrim over whatever is beneath.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color(0xB3000000))
        .noRippleClickable { }  // ignore click
        , contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // A null contentDescription marks the image as decorative for accessibility services.
            Image(painter = painterResource(id = R.drawable.img_irl_welcome_back_boot),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally))
            // The string is passed through toHighlightedText with AppStyle.highlight() before
            // display. Its line height is 1.4 × 24sp = 33.6sp, and its letter spacing is 1% of the
            // font size (0.24sp).
            Text(
                stringResource(id = WordingR.string.irl_welcome_back_boost_title).toHighlightedText(AppStyle.highlight()),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 48.dp),
                style = TextStyle(
                    color = Color(0xFFFFFFFF),
                    fontSize = 24.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.24.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 33.6.sp,
                )
            )
            // It uses the same 1.4 line-height ratio as the title: 14sp × 1.4 = 19.6sp. Letter
            // spacing is 3% of 14sp, which is 0.42sp.
            Text(
                stringResource(id = WordingR.string.irl_welcome_back_boost_desc),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 48.dp, vertical = 8.dp),
                style = TextStyle(
                    color = Color(0xFFBFBFBF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.42.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.6.sp,
                )
            )
            // CircleShape gives the white button fully rounded ends. Its label comes from
            // WelcomeBackButtonContent, and tapping it is the only way the overlay asks to close.
            Button(
                onClick = onRequestDismiss,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 24.dp),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFFFFFF)),
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 13.dp)
            ) {
                WelcomeBackButtonContent()
            }
        }
    }
}
