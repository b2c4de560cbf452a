/*
 * Emits a fixed 56dp-high empty spacer as a lazy list item, and is reached through
 * VoteBreakdownLambdas.spacerLambda. It sets no width.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object VoteBreakdownSpacerLambda {
    @Composable
    fun drawSpacer(scope: LazyItemScope) {
        with(scope) {
            Spacer(Modifier.height(56.dp))
        }
    }
}
