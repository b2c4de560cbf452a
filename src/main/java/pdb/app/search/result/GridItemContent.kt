/*
 * Renders the personality-type grid from the view's state, highlighting its myMBTI type, and
 * passes a tapped type back through the view's optional selection callback.
 */
package pdb.app.search.result

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import pdb.app.repo.Personality
import unnamed.AllPersonalityTypes

class GridItemContent(private val view: SearchStarterView) {
    @Composable
    fun renderItem(scope: LazyGridItemScope) {
        AllPersonalityTypes(
            types = view.state.types,
            highlightedPersonality = view.state.myMBTI,
            onClick = {
                notifyTypeSelected(view, it)
            }
        )
    }

    companion object {
        private fun notifyTypeSelected(
            view: SearchStarterView,
            personality: Personality
        ) {
            // When onTypeSelected is null the tap is silently dropped; otherwise only the item's
            // personality field is passed on.
            view.onTypeSelected?.invoke(personality.personality)
        }
    }
}
