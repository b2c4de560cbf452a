/*
 * Draws the top bar title centered in a Box, choosing between two resource strings by the isAwards
 * flag; invoke runs it inside the caller's BoxScope.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import pdb.app.wording.R.string

class ScreenTitle(
    private val isAwards: Boolean,
) : @Composable (BoxScope) -> Unit {

    @Composable
    fun BoxScope.titleContent() {
        // True shows the awards title, false shows the awards-received title.
        val title = if (isAwards) {
            stringResource(id = string.awards)
        } else {
            stringResource(id = string.awards_received)
        }
        TopBarTitle(
            modifier = Modifier.align(Alignment.Center),
            title = title
        )
    }

    @Composable
    override fun invoke(scope: BoxScope) {
        return scope.titleContent()
    }
}
