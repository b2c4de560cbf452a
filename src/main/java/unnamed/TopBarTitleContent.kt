/*
 * Shows the chat title centered in the top bar's box, as a block that can be wrapped in a
 * composable lambda. invoke forwards the box scope, composer and change flags to the stored
 * lambda, which calls Content.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import pdb.app.wording.R

object TopBarTitleContent : Function3<BoxScope, Composer, Int, Unit> {
    @Composable
    fun Content(scope: BoxScope) {
        // The title is read from resources during composition, so it follows the current
        // configuration's language.
        val title = stringResource(R.string.common_chat);

        TopBarTitle(
            modifier = with(scope) { Modifier.align(Alignment.Center) },
            title = title
        );
    }

    // A composable lambda compiles to (scope, Composer, changed), so the given composer is passed straight on
    private val content: @Composable (BoxScope) -> Unit = { scope -> Content(scope) };

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: BoxScope, p2: Composer, p3: Int) =
        (content as (BoxScope, Composer, Int) -> Unit)(p1, p2, p3);
}
