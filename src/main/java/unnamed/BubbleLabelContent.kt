/*
 * Shows the bold "Bubble" label as a lazy grid item, packaged as a Function3 so it can be wrapped
 * in a composable lambda. invoke forwards the grid item scope, composer and change flags to the
 * stored lambda, which calls Content.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object BubbleLabelContent : Function3<LazyGridItemScope, Composer, Int, Unit> {
    @Composable
    fun Content(scope: LazyGridItemScope) {
        // The scope is unused. The text color is read from the current theme colors during
        // composition, and weight 600 with a 19.6sp line height (1.4 × 14sp) gives the label its
        // look.
        Text(
            text = "Bubble",
            modifier = Modifier.padding(horizontal = 16.dp),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 19.6.sp,
                fontWeight = FontWeight(600),
                color = ThemeLocals.colors.current.text(),
                letterSpacing = 0.42.sp
            )
        );
    }

    // A composable lambda compiles to (scope, Composer, changed), so the given composer is passed straight on
    private val content: @Composable (LazyGridItemScope) -> Unit = { scope -> Content(scope) };

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: LazyGridItemScope, p2: Composer, p3: Int) =
        (content as (LazyGridItemScope, Composer, Int) -> Unit)(p1, p2, p3);
}
