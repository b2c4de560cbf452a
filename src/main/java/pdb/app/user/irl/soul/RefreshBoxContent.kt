/*
 * Lays out the refresh box's body. The optional background video is drawn first, and then a
 * full-size `BoxWithConstraints` draws the caller's content above it. That scope gives the content
 * the available width and height it measures against.
 */
package pdb.app.user.irl.soul

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import pdb.app.compose.widgets.VideoView
import unnamed.SoulScreenState

@Composable
internal fun BoxScope.RefreshBoxContent(
    state: SoulScreenState,
    lifecycle: Lifecycle,
    content: @Composable BoxWithConstraintsScope.(SoulScreenState) -> Unit,
) {
    // When the video is disabled, the content box is the only child.
    if (!state.isSoulVideoDisabled) {
        // Width fills the parent and height follows `videoRatio` through `aspectRatio`; the same
        // ratio is also passed to the player.
        VideoView(
            Modifier
                .fillMaxWidth()
                .aspectRatio(state.videoRatio),
            state.bgVideoUri,
            lifecycle,
            state.videoRatio,
        )
    }
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        BoxContentSlot(content, state)
    }
}
