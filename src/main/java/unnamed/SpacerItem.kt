/*
 * Provides a 4dp-wide empty spacer for lazy item scopes. ShareToSheetSingletons obtains it through
 * the shared Instance.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SpacerItem {
    companion object {
        val Instance = SpacerItem()
    }

    /**
     * Only the width is set, so the spacer adds no height of its own.
     */
    @Composable
    fun LazyItemScope.Content() {
        //<editor-fold desc="Fields">
        // Horizontal gap between list items
        val spacing = 4.dp
        //</editor-fold>
        Spacer(Modifier.width(spacing))
    }
}
