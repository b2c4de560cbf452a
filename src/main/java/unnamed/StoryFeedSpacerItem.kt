/*
 * Emits a lazy-list spacer whose height is the float state's pixel value converted to dp, so
 * changing the state resizes the gap.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier

class StoryFeedSpacerItem(private val state: MutableFloatState) {
    @Composable
    fun spacerItem(item: LazyItemScope) {
        val offset = state.floatValue
        Spacer(
            modifier = Modifier.height(pxToDp(offset))
        )
    }
}
