/*
 * Draws a message card: a rounded row with a small tile holding the title, and beside it the
 * subtitle above the caption. All three strings are read directly from the given
 * MessageModel.CallOut, and every color comes from app resources.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.R

@Composable
fun CallOutMessage(
    modifier: Modifier,
    callOut: MessageModel.CallOut,
) {
    // The strings are shown exactly as given, with no fallback when one is empty.
    val title = callOut.title
    val subtitle = callOut.subtitle
    val caption = callOut.caption
    // The caller's modifier is applied first. Because padding comes after background, the 16dp
    // rounded fill also covers the 12dp inset.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                colorResource(R.color.content_bg),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(12.dp)
        ,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The tile is at least 40x40dp but grows to fit a longer title. The title's own
        // align(Center) takes precedence over the box's TopStart.
        Box(modifier = Modifier
            .defaultMinSize(40.dp, 40.dp)
            .background(colorResource(R.color.bg_03), shape = RoundedCornerShape(4.dp))
            .padding(4.dp), contentAlignment = Alignment.TopStart,
        ){
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.Center),
                style = TextStyle(
                    fontSize = 20.sp,
                    lineHeight = 28.sp,
                    fontWeight = FontWeight(600),
                    color = colorResource(R.color.gray_02),
                    textAlign = TextAlign.Center,
                    letterSpacing = 0.4.sp,
                )
            )
        }
        // The row aligns its children to the top, but this column centers itself vertically, so
        // the two lines line up with the middle of a taller tile.
        Column(
            modifier = Modifier.align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = subtitle,
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 19.6.sp,
                    fontWeight = FontWeight(600),
                    color = colorResource(R.color.gray_02),
                    letterSpacing = 0.42.sp,
                )
            )
            // Each text style uses a line height of 1.4 times its font size, for example 12sp ×
            // 1.4 = 16.8sp here and 14sp × 1.4 = 19.6sp above.
            Text(
                text = caption,
                style = TextStyle(
                    fontSize = 12.sp,
                    lineHeight = 16.8.sp,
                    fontWeight = FontWeight(400),
                    color = colorResource(R.color.gray_03),
                    letterSpacing = 0.24.sp,
                )
            )
        }
    }
}
