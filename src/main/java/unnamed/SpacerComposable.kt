/*
 * Emits an empty, fixed 164dp-tall Spacer intended as a lazy-list item. It sets no width.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SpacerComposable{

    @Composable
    fun renderSpacer(scope: LazyItemScope) {
        // The height is a constant and does not depend on screen size or content.
        Spacer(modifier = Modifier.height(164.dp))
    }
}
