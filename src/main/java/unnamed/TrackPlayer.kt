/*
 * Draws a 48 dp track player as stacked layers: a round cover that spins while stateExpect is
 * true, a light dark tint, then either a live play-state view or a static play icon, and finally a
 * headphone frame. Box children paint in order, so each later layer covers the earlier ones. A
 * single PlayStateView is kept across recompositions and given the track URL on each pass.
 */
package unnamed

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import pdb.app.base.R
import pdb.app.base.wigets.PlayStateView
import pdb.app.repo.deezer.DeezerTrack
import unnamed.AsyncImage

@Composable
fun TrackPlayer(
    modifier: Modifier,
    stateExpect: Boolean,
    track: DeezerTrack,
) {
    Box(
        modifier = modifier
            .size(48.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Rotation goes from 0 to 360 over 8000 ms with linear easing and then repeats, one full
        // turn every eight seconds. It keeps running while paused; only the rotate modifier below
        // ignores it then.
        val infiniteTransition = rememberInfiniteTransition(label = "player")
        val rotation by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(8000, easing = LinearEasing),
            )
        )
        // When the track has no cover, the model falls back to a colour resource, which fills the
        // circle instead.
        AsyncImage(
            modifier = Modifier
                .size(36.dp)
                .align(Alignment.Center)
                .clip(CircleShape)
                .rotate(if (stateExpect) rotation else 0f),
            model = track.cover ?: R.color.pbdgreen_02,
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
        // Alpha 0x1A is 26 of 255, about a 10% black tint over the 36 dp cover.
        Spacer(
            modifier = Modifier
                .size(36.dp)
                .align(Alignment.Center)
                .background(
                    color = Color(0x1A000000),
                    CircleShape
                )
        )
        val context = LocalContext.current
        // Because of remember, the AndroidView factory always hands back this same instance, so
        // stop() below acts on the view that was shown.
        val playView = remember {
            PlayStateView(context).apply {
                setColor(android.graphics.Color.WHITE)
                setDisableNoneState(true)
            }
        }
        // Runs on every recomposition, not only when the view is first created.
        playView.setSource(track.url)
        Crossfade(
            targetState = stateExpect,
            modifier = Modifier
                .align(Alignment.Center)
        ) {
            when (it) {
                true -> AndroidView(
                    factory = { playView },
                    modifier = Modifier.align(Alignment.Center)
                )
                else ->{
                    // stop() runs during composition of the false branch, each time that branch is
                    // composed.
                    playView.stop()
                    Image(
                        painter = painterResource(R.drawable.icon_play) ,
                        contentDescription = null,
                        modifier = Modifier
                            .size(28.dp)
                            .align(Alignment.Center),
                        contentScale = ContentScale.Inside,
                    )
                }
            }
        }
        // Drawn last and without a size modifier, at the Box's top-start alignment, so the frame
        // sits over every other layer.
        Image(
            painter = painterResource(R.drawable.ic_headphone_player),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
        )
    }
}
