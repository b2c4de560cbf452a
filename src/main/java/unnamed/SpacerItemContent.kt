/*
 * Adds an empty 16dp-tall spacer as a lazy grid item. invoke passes the grid item scope, composer
 * and change flags to the stored lambda, which calls Content.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SpacerItemContent : Function3<LazyGridItemScope, Composer, Int, Unit> {
    @Composable
    fun Content(scope: LazyGridItemScope) {
        // The scope is unused, and only the height is set, so this adds vertical space.
        Spacer(Modifier.height(16.dp));
    }

    // A composable lambda compiles to (scope, Composer, changed), so the given composer is passed straight on
    private val content: @Composable (LazyGridItemScope) -> Unit = { scope -> Content(scope) };

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: LazyGridItemScope, p2: Composer, p3: Int) =
        (content as (LazyGridItemScope, Composer, Int) -> Unit)(p1, p2, p3);
}
