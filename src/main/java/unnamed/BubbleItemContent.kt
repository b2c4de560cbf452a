/*
 * Draws a sample chat bubble reading "What's up", centered in a column. It is built as a Function3
 * so it can be wrapped in a composable lambda. invoke forwards the column scope, composer and
 * change flags to the stored lambda, which calls Content.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object BubbleItemContent : Function3<ColumnScope, Composer, Int, Unit> {
    @Composable
    fun Content(scope: ColumnScope) {
        // Modifier order matters here. The outer 4dp padding leaves a gap around the bubble, and
        // the background fills a rounded shape whose bottom-end corner is 4dp instead of 18dp. The
        // inner 12dp/6dp padding keeps the text off the bubble's edges. with(scope) is required
        // because align can only be called inside ColumnScope. For the text style, 19.6sp is 1.4 ×
        // 14sp and 0.42sp is 0.03 × 14sp.
        Text(
            text = "What's up",
            modifier = with(scope) { Modifier.align(Alignment.CenterHorizontally) }
                .padding(4.dp)
                .background(
                    color = Color(0xFF_64_37_F5),
                    shape = RoundedCornerShape(
                        topStart = 18.dp,
                        topEnd = 18.dp,
                        bottomStart = 18.dp,
                        bottomEnd = 4.dp
                    )
                )
                .padding(
                    start = 12.dp,
                    top = 6.dp,
                    end = 12.dp,
                    bottom = 6.dp
                ),
            style = TextStyle(
                color = Color(0xFF_FF_FF_FF),
                fontSize = 14.sp,
                lineHeight = 19.6.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.42.sp
            )
        );
    }

    // A composable lambda compiles to (scope, Composer, changed), so the given composer is passed straight on
    private val content: @Composable (ColumnScope) -> Unit = { scope -> Content(scope) };

    /**
     * The cast is unchecked because function types are erased at runtime, and p3 is passed through
     * unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) =
        (content as (ColumnScope, Composer, Int) -> Unit)(p1, p2, p3);
}
