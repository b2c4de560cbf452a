/*
 * Draws a back control at the start edge of a Box and calls onBack when it is tapped; the object
 * is itself the composable lambda, and invoke runs the content inside the caller's BoxScope.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class BackButton(
    private val onBack: () -> Unit,
) : @Composable (BoxScope) -> Unit {

    private fun runAction(action: () -> Unit) {
        action()
    }

    @Composable
    fun BoxScope.backButtonContent() {
        TopBarNavBack(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .requiredSizeIn(
                    minWidth = 44.dp,
                    minHeight = 44.dp
                )
                .clickable { runAction(onBack) },
        )
    }

    @Composable
    override fun invoke(scope: BoxScope) {
        return scope.backButtonContent()
    }
}
