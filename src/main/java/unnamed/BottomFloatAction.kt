/*
 * Draws a full-width bottom call-to-action. It is a box whose background fades from transparent
 * into the given color, and it holds a centered, pill-shaped text button that calls onClick when
 * tapped.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import unnamed.dpToPx as dpSize

@Composable
fun BottomFloatAction(
    modifier: Modifier,
    text: String, offsetY: Float, color: Color, onClick: () -> Unit
) {
    // The gradient runs from transparent at the top edge to color at 72.dpSize(), and
    // TileMode.Clamp keeps color solid below that point. The caller's modifier is chained after
    // the offset, width and background, so it adds to them rather than replacing them.
    Box(
        modifier = Modifier
            .offset(0.dp, offsetY.dp)
            .fillMaxWidth()
            .background(brush = Brush.verticalGradient(
                colors = listOf(Color.Transparent, color), 0f, 72.dpSize(),
                tileMode = TileMode.Clamp
            ))
            .then(modifier), Alignment.TopStart
    ) {
        val textStyle = TextStyle(
            color = colorResource(R.color.content_bg),
            fontSize = 16.sp,
            fontWeight = FontWeight(600),
            letterSpacing = 0.48.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.4.sp
        )
        // Modifier order sets the layout. The navigation-bar inset and the 32/24 dp outer padding
        // come before clickable, so only the pill reacts to taps. The pill background follows, and
        // then the 24/11 dp inner padding places the text inside the fully rounded pill.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(vertical = 32.dp, horizontal = 24.dp)
                .clickable { onClick.invoke() }
                .align(Alignment.TopCenter)
                .background(
                    color = colorResource(R.color.pbdgreen_04),
                    shape = RoundedCornerShape(50)
                )
                .padding(horizontal = 24.dp, vertical = 11.dp),
            textAlign = TextAlign.Center,
            style = textStyle
        )
    }
}
