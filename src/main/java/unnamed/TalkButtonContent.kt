/*
 * Draws a row's content as a centered label followed by a 24dp right arrow, both black and
 * vertically centered. The function is an extension on RowScope, so it can only be called from
 * inside a Row. The talkButtonLambda in ComposableSingletons calls it that way.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.wording.R

object TalkButtonContent {
    @Composable
    fun RowScope.renderTalkButton() {
        // weight(1f) gives the label all the row width left after the fixed 24dp arrow. This pins
        // the arrow to the right edge, and the text centers within the remaining space.
        Text(
            text = stringResource(id = R.string.have_a_talk),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            style = TextStyle(
                color = Color.Black,
                lineHeight = 22.4.sp,
                fontSize = 16.sp,
                fontWeight = FontWeight(600),
                letterSpacing = 0.48.sp,
                textAlign = TextAlign.Center
            )
        )
        // The black tint overrides the drawable's own colors so that the arrow matches the label.
        // The 24dp size keeps the arrow's width fixed for the weighted label beside it.
        Image(
            painter = painterResource(id = pdb.app.base.R.drawable.ic_arrow_right),
            contentDescription = "arrow right",
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically),
            contentScale = ContentScale.FillWidth,
            colorFilter = ColorFilter.tint(Color.Black),
        )
    }
}
