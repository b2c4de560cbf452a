/*
 * Wraps a PlayStateView for Compose. The view is remembered across recompositions and is handed
 * the mapped track state and the optional color on every recomposition. It is released when the
 * composable leaves composition.
 */
@file:JvmName("CpAudioWaveViewKt")

package pdb.app.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import pdb.app.base.wigets.PlayStateView
import unnamed.PlayerController

@Composable
fun CpPlayStateView(
    modifier: Modifier = Modifier,
    trackState: PlayerController.TrackState,
    color: Color? = null,
) {
    val context = LocalContext.current
    val view = remember { PlayStateView(context) }
    // The Unit key runs the effect once, so release happens only on removal and not on state
    // changes.
    DisposableEffect(Unit) {
        object : DisposableEffectResult {
            override fun dispose() {
                view.release()
            }
        }
    }
    // Only Playing and Loading get their own view state, and every other track state shows None.
    view.updateState(when (trackState) {
        PlayerController.TrackState.Playing -> PlayStateView.PlayState.Playing
        PlayerController.TrackState.Loading -> PlayStateView.PlayState.Loading
        else -> PlayStateView.PlayState.None
    })
    AndroidView({ view }, modifier)
    // A null color leaves whatever color the view already has.
    if (color != null) view.setColor(color.toArgb())
}
