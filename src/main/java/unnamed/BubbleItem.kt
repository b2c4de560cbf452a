/*
 * Builds one bubble grid tile as a column: the caller's preview, then the name, using the current
 * theme colours.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A tile of the bubble grid: the bubble's preview over its name, outlined when it is the one picked. */
@Composable
fun BubbleItem(
    modifier: Modifier,
    name: String,
    selected: Boolean,
    preview: @Composable ColumnScope.() -> Unit,
) {
    // The colours come from the composition local, so the tile follows whatever theme the
    // enclosing provider sets.
    val colors = LocalThemeColors.current
    // The border is 2dp wide in both states and only turns transparent when unselected, so
    // selecting a tile never shifts its layout.
    Column(
        modifier
            .border(2.dp, if (selected) colors.accent else Color.Transparent, RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The preview and the name are 8dp apart.
        preview()
        Text(name, color = colors.textPrimary)
    }
}
