/*
 * Supplies two shared pieces of button content for chat guide screens, written as composable
 * lambdas with a RowScope receiver so a row-based slot can call them directly. gotItLambda shows
 * one centred, nearly black label. exitLambda shows a red leave icon next to a red exit label,
 * centred as a group. Both use the same text style (16sp, weight 600, 22.4sp line height, 0.48sp
 * letter spacing), so the two buttons match when shown side by side. Each lambda is stored once in
 * the object, and every caller gets that same instance.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.wording.R.string

object ChatGuideSingletons {

    /**
     * Color(0xE5000000) is ARGB, so the text is black at alpha 0xE5 (229/255, about 90% opaque).
     * fillMaxWidth lets TextAlign.Center centre the label across the whole slot.
     */
    val gotItLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = string.common_got_it),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = Color(0xE5000000),
                fontSize = 16.sp,
                fontWeight = FontWeight(600),
                lineHeight = 22.4.sp,
                letterSpacing = 0.48.sp,
                textAlign = TextAlign.Center
            ),
        )
    }

    /**
     * The full-width Box provides the space the inner Row is centred in, because a Row by itself
     * would sit at the slot's start.
     */
    val exitLambda: @Composable (RowScope.() -> Unit) = {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // align(Alignment.Center) overrides the Box's TopStart alignment for this Row only.
            // Arrangement.Start keeps the icon and text packed together inside the centred group.
            Row(
                modifier = Modifier
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // contentDescription is null because the label next to it carries the meaning. The
                // tint repaints the drawable in the same red as the text.
                Image(
                    painter = painterResource(id = R.drawable.ic_leave),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(Color(0xFFE0564C))
                )

                // CenterVertically on each child overrides the Row's Top alignment, so the icon
                // and the text share a centre line even when their heights differ.
                Text(
                    text = stringResource(id = string.exit),
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    style = TextStyle(
                        color = Color(0xFFE0564C),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600),
                        lineHeight = 22.4.sp,
                        letterSpacing = 0.48.sp,
                        textAlign = TextAlign.Center
                    ),
                )
            }
        }
    }

}
