/*
 * Draws a banner for a chat message request: a centered title, a centered description and a row of
 * two equal-width pill buttons, decline on the left and accept on the right. It keeps no state of
 * its own, so each tap just calls the caller's lambda, and whatever follows, such as hiding the
 * banner, is up to the caller. Colors are read from appColors.current each time the banner
 * composes.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.wording.R
import unnamed.AppColors as appColors

@Composable
fun RequestChatBottomAction(onDecline: () -> Unit, onAccept: () -> Unit) {
    // The arguments are positional: modifier, then vertical arrangement, then horizontal
    // alignment. The texts still look centered because each fills the width and centers its own
    // lines.
    Column(Modifier.fillMaxWidth(), Arrangement.Top, Alignment.Start) {
        // The line height and letter spacing scale with the font size: 19.6 is 1.4 × 14, and 0.42
        // is 0.03 × 14.
        Text(
            text = stringResource(R.string.chat_message_request_banner_title),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = appColors.current.titleColor(),
                textAlign = TextAlign.Center,
                fontSize = 14.sp,
                fontWeight = FontWeight.W600,
                lineHeight = 19.6.sp,
                letterSpacing = 0.42.sp
            )
        )
        // The description uses the same 1.4 line-height ratio (1.4 × 12 = 16.8) but a smaller
        // letter spacing (0.02 × 12 = 0.24).
        Text(
            text = stringResource(R.string.chat_message_request_banner_desc),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = appColors.current.descriptionColor(),
                textAlign = TextAlign.Center,
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 16.8.sp,
                letterSpacing = 0.24.sp
            )
        )
        // The 16dp top padding separates the buttons from the description, and spacedBy puts a 4dp
        // gap between the two buttons.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            Arrangement.spacedBy(4.dp),
            Alignment.Top
        ) {
            // Both buttons have weight 1f, so they split what is left after the gap, e.g. a 360dp
            // row gives (360 − 4) / 2 = 178dp each.
            Button(
                onClick = onDecline,
                modifier = Modifier.weight(1f),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = appColors.current.declineContainer()
                ),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp)
            ) {
                // The label uses the title's size and spacing, but at weight W500 instead of W600.
                Text(
                    text = stringResource(R.string.chat_message_request_banner_decline),
                    style = TextStyle(
                        color = appColors.current.declineContent(),
                        textAlign = TextAlign.Center,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 19.6.sp,
                        letterSpacing = 0.42.sp
                    )
                )
            }
            // This button mirrors the decline button, differing only in its callback, colors and
            // string, so a change to shape or padding belongs in both.
            Button(
                onClick = onAccept,
                modifier = Modifier.weight(1f),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = appColors.current.acceptContainer()
                ),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp)
            ) {
                Text(
                    text = stringResource(R.string.chat_message_request_banner_accept),
                    style = TextStyle(
                        color = appColors.current.acceptContent(),
                        textAlign = TextAlign.Center,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 19.6.sp,
                        letterSpacing = 0.42.sp
                    )
                )
            }
        }
    }
}
