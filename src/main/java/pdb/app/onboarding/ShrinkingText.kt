/*
 * Fits a one-line label to its box's maxWidth through a loop between layout and state: each layout
 * that overflows lowers the remembered size, which recomposes and lays the text out again until it
 * fits.
 */
package pdb.app.onboarding

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

// Single centered line that starts at 32sp and shrinks by 1sp whenever the text overflows the width.
@Composable
fun BoxWithConstraintsScope.ShrinkingText(text: String) {
    // The size is kept across recompositions and is not reset when the text changes, so a shrunk
    // size stays.
    var textSize by remember { mutableIntStateOf(32) }
    Text(
        modifier = Modifier.fillMaxWidth().width(maxWidth).align(Alignment.Center),
        text = text,
        color = Color.Black,
        fontSize = textSize.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        maxLines = 1,
        onTextLayout = {
            if (it.didOverflowWidth) {
                // Each step costs a recomposition: text that fits only at 29sp overflows at 32, 31
                // and 30 before it settles.
                textSize -= 1
            }
        },
    )
}
