/*
 * Draws the bottom action bar over a full-screen backdrop that dims while a guide is showing. Its
 * side effects first push the guide key and a computed bottom type into perf. It then observes
 * perf's overlay state and the guide state to choose the dimming, visibility and alpha, and hands
 * everything to BottomActionsComposable.
 */
package pdb.app.user.irl.feed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import unnamed.bottomType
import unnamed.guideState

class BottomActionsContent(
    val key: String,
    val perf: FeedsPagerFragmentPerf,
    val onShow: () -> Unit,
    val onHide: () -> Unit,
    val onAction: (Boolean) -> Unit
) {
    @Composable
    fun Content() {
        // Keyed on key, so the guide style is refreshed only when the key changes, not on every
        // recomposition.
        LaunchedEffect(key) {
            perf.updateGuideTypeStyle(key)
        }
        // Read once without observing; the bottom type only tracks the current guide offset
        val type = bottomType((perf.overlayStateLiveData.value?.guideOffset() ?: -1f) >= 0)

        // Keyed on type, so perf is told again only when the boolean flips as the offset crosses
        // zero; a missing overlay state gives an offset of -1, which reads as false.
        LaunchedEffect(type) {
            perf.updateBottomType(type)
        }
        val overlayStateState by perf.overlayStateLiveData.observeAsState()
        // Nothing is drawn until the live data holds a value; the return comes after both effects
        // were launched, so they still run on the first composition.
        val overlayState = overlayStateState ?: return

        // Fades over 300 ms between transparent and black at alpha 204 of 255 (about 80% opacity)
        // while the guide shows.
        val bgAlphaAnim by animateColorAsState(
            if (overlayState.isGuideShowing()) {
                Color(red = 0, green = 0, blue = 0, alpha = 204)
            } else {
                Color.Transparent
            }, animationSpec = tween(300), label = "guide-bg"
        )

        Box(
            Modifier
                .fillMaxSize()
                .background(bgAlphaAnim)
        ) {
            // notRequested is true only when a guide state exists and reports it was not
            // requested; a null state counts as false.
            val guideState by perf.guideViewModel.guideState().observeAsState()
            val notRequested = guideState?.isNotRequested() == true
            // Visibility fades the bar in and out, and actionsAlpha is applied on top, so the
            // actions can be partly faded while still visible.
            AnimatedVisibility(
                visible = overlayState.isActionsVisible(),
                enter = fadeIn(),
                exit = fadeOut(),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .alpha(overlayState.actionsAlpha())
            ) {
                with(BottomActionsComposable(notRequested, overlayState, onShow, onHide, onAction, type, perf)) { BottomActionsContent() }
            }
        }
    }
}
