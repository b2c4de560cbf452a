/*
 * Grid item that shows the nearby list's load state inside a box. When constrainHeight is set, the
 * outer box is at least the surrounding BoxWithConstraints height minus 24dp. The inner content
 * box is at least 120dp tall, is centered, and receives the no-permission view as its content. The
 * retry callback goes to the content box, and the action callback goes to the no-permission view.
 */
package unnamed


import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class NearbyLoadStateItem(
    private val constrainHeight: Boolean,
    private val scope: BoxWithConstraintsScope,
    private val loadState: LoadState,
    private val onRetry: () -> Unit,
    private val onAction: () -> Unit,
) {
    @Composable
    fun LazyGridItemScope.composeLoadStateItem() {
        Box(
            modifier = if (constrainHeight) {
                // For example, a 600dp max height gives a 576dp minimum height.
                Modifier.requiredSizeIn(minHeight = scope.maxHeight - 24.dp)
            } else {
                Modifier
            },
            contentAlignment = Alignment.TopStart
        ) {
            NearbyContentBox(
                modifier = Modifier
                    .requiredSizeIn(minHeight = 120.dp)
                    .align(Alignment.Center),
                loadState = loadState,
                content = {
                    Box { with(NearbyNoPermissionContent(onAction)) { composeNoPermission() } }
                },
                onRetry = onRetry
            )
        }
    }
}
