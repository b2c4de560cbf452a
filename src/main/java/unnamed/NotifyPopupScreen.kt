/*
 * Renders a centered notification card over the whole screen with an image, a title, a message and
 * two full-width pill buttons stacked vertically. The composable holds no state: the caller
 * supplies all text and both callbacks and decides when to stop showing it. Colors come from
 * LocalAppColors, so the card follows the app theme. The dismiss button's label is drawn by
 * DismissButtonComposable, which receives the button's content scope, rather than being built
 * here.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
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
import pdb.app.base.R

/**
 * Emits the popup, but neither button closes it by itself, so onConfirm and onDismiss must remove
 * it from composition. The image is loaded through Coil from imageUrl when that is non-null, and
 * otherwise from the drawable resource id in image. The full-size Box has no background and an
 * empty click handler, so taps outside the card do nothing and never call onDismiss. Horizontally
 * the card takes 32dp of outer and 24dp of inner padding on each side, so on a 360dp-wide screen
 * its content is 360 − 112 = 248dp wide.
 */
@Composable
fun NotifyPopupScreen(
    image: Int = R.drawable.img_chat_tab_notify_popup,
    title: String,
    message: String,
    confirmText: String,
    imageUrl: String? = null,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // full screen & click ban
    Box(
        modifier = Modifier
            .fillMaxSize()
            .noRippleClickable {},
        contentAlignment = Alignment.TopStart
    ) {
        // main content
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 32.dp)
                .background(
                    LocalAppColors.current.surface,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(
                    start = 24.dp,
                    top = 24.dp,
                    end = 24.dp,
                    bottom = 12.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // image & title & message
            AsyncImage(
                model = imageUrl ?: image,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .heightIn(max = 150.dp)
            )
            // The title is passed through annotate with the accent color before display, and it is
            // centered both as a block and line by line. Its extra 8dp of padding on each side
            // leaves 232dp of text width in the 360dp example.
            Text(
                text = title.annotate(LocalAppColors.current.accent),
                style = TextStyle(
                    color = LocalAppColors.current.primaryText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.48.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.4.sp
                ),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        start = 8.dp,
                        top = 24.dp,
                        end = 8.dp
                    )
            )
            // Unlike the title, the message sets no textAlign, so a multi-line message keeps its
            // lines start-aligned even though the block itself is centered.
            Text(
                text = message,
                style = TextStyle(
                    color = LocalAppColors.current.primaryText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.48.sp,
                    lineHeight = 22.4.sp
                ),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        start = 8.dp,
                        top = 8.dp,
                        end = 8.dp
                    )
            )
            // button confirm
            Button(
                onClick = onConfirm,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 32.dp)
                    .fillMaxWidth(),
                contentPadding = PaddingValues(
                    horizontal = 24.dp,
                    vertical = 10.dp
                ),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = LocalAppColors.current.accent
                )
            ) {
                // The label uses the surface color, which is the card's own background, so it
                // reads clearly against the accent-filled button.
                Text(
                    text = confirmText,
                    style = TextStyle(
                        color = LocalAppColors.current.surface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.42.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.6.sp
                    )
                )
            }
            // button dismiss
            Button(
                onClick = onDismiss,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                contentPadding = PaddingValues(
                    horizontal = 24.dp,
                    vertical = 10.dp,
                ),
                shape = CircleShape,
                colors = ButtonDefaults
                    .buttonColors(
                        containerColor = Color.Transparent
                    ),
                content = { DismissButtonComposable.renderDismissButton(this) }
            )
        }
    }
}
