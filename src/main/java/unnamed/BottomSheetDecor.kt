/*
 * Frames sheet content under a grey handle bar in one centred column. The caller's modifier is
 * applied before the background, so any padding passed in falls outside the coloured area.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R

/** A bottom sheet's frame: its background with rounded top corners and a drag handle above the content. */
@Composable
fun BottomSheetDecor(
    modifier: Modifier = Modifier,
    color: Color = colorResource(R.color.window_bg),
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier.background(color, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The handle is a 36 by 4 dp bar in translucent grey with 8dp above and below. It only
        // decorates and handles no drags.
        Box(
            Modifier
                .padding(vertical = 8.dp)
                .size(36.dp, 4.dp)
                .background(Color.Gray.copy(alpha = 0.4f), RoundedCornerShape(2.dp))
        )
        // The content runs in the column's scope, so its children are centred horizontally.
        content()
    }
}
