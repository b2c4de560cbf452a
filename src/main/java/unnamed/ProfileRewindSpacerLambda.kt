/*
 * Fills a grid cell with an empty 146dp square that draws nothing, and is reached through
 * ProfileRewindLambdas.spacerItemLambda.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ProfileRewindSpacerLambda {
    @Composable
    fun drawSpacer(scope: LazyGridItemScope) {
        with(scope) {
            Spacer(
                Modifier.size(
                    146.dp
                )
            )
        }
    }
}
