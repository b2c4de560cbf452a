/*
 * Renders a full-screen popup with a rounded card that stacks an image, a centred title, body text
 * and two full-width buttons. The caller supplies every string, the image model and both click
 * callbacks, so this code holds no state of its own. Taps on the dimmed area outside the card are
 * consumed and call neither callback, so the only way out is through one of the two buttons.
 * Colours come from the current app theme local, so the card follows whatever palette is active.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * Empty handler for the backdrop click, so tapping outside the card triggers neither
 * onContinueClick nor onMissOutClick.
 */
private fun doNothing() {
}

/**
 * img is passed straight to Coil as the model, so it can be any model type Coil accepts. The popup
 * always draws when composed, and showing or hiding it is left to the caller.
 */
@Composable
fun AppExpScreen(
    content: String,
    img: Any,
    title: String,
    buttonCancel: String,
    buttonYes: String,
    onContinueClick: () -> Unit,
    onMissOutClick: () -> Unit,
) {
    // Swallows clicks so they don't reach the content behind the popup
    Box(
        modifier = Modifier.fillMaxSize().noRippleClickable { doNothing() },
        contentAlignment = Alignment.TopStart
    ) {
        // Modifier order matters here: the first padding sits outside the rounded background and
        // leaves a 32dp gap to each screen edge, while the later padding insets the children
        // inside the card.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 32.dp)
                .background(
                    color = ThemeLocals.LocalAppColors.current.background(),
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null contentDescription marks the image as decorative for accessibility. No size
            // is set, so its size follows the loaded image.
            AsyncImage(
                model = img,
                contentDescription = null,
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
            )

            // The line height is 1.4 times the font size (16 × 1.4 = 22.4sp), and the letter
            // spacing is 0.03 times it (16 × 0.03 = 0.48sp).
            Text(
                text = title,
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .padding(start = 8.dp, top = 24.dp, end = 8.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    lineHeight = 22.4.sp,
                    fontWeight = FontWeight(600),
                    color = ThemeLocals.LocalAppColors.current.textPrimary(),
                    textAlign = TextAlign.Center,
                    letterSpacing = 0.48.sp,
                )
            )

            // The body text sets no textAlign, so its lines align to the start inside the centred
            // Text. Its 8dp top gap is smaller than the title's 24dp.
            Text(
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                text = content,
                style = TextStyle(
                    fontSize = 16.sp,
                    lineHeight = 22.4.sp,
                    color = ThemeLocals.LocalAppColors.current.textPrimary(),
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.48.sp,
                )
            )

            // fillMaxWidth comes after padding, so the button spans the card's inner width and the
            // 32dp only adds space above it.
            androidx.compose.material3.Button(
                onClick = onContinueClick,
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .padding(top = 32.dp)
                    .fillMaxWidth(),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = ThemeLocals.LocalAppColors.current.primary()
                ),
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 10.dp)
            ) {
                // The label uses the theme background colour so it contrasts with the primary
                // container. Its metrics scale like the title's: 14 × 1.4 = 19.6sp and 14 × 0.03 =
                // 0.42sp.
                androidx.compose.material3.Text(
                    text = buttonYes,
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 19.6.sp,
                        color = ThemeLocals.LocalAppColors.current.background(),
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.42.sp,
                        textAlign = TextAlign.Center
                    )
                )
            }

            // The transparent container leaves only the label visible. fillMaxWidth makes this
            // button as wide as the first one even without the centring alignment.
            androidx.compose.material3.Button(
                onClick = onMissOutClick,
                modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent
                ),
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 10.dp)
            ) {
                // textSecondary and weight 400 give this label less emphasis than the primary
                // button's label.
                androidx.compose.material3.Text(
                    text = buttonCancel,
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 19.6.sp,
                        color = ThemeLocals.LocalAppColors.current.textSecondary(),
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.42.sp,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }
}
