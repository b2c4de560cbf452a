/*
 * Builds a vertical Compose loading layout whose content depends on loadState. Only the SUCCESS
 * state shows the close icon, logs show events and offers the action buttons; every other state
 * keeps an empty spacer where the icon would be. The caller supplies all texts and callbacks. The
 * screen itself holds just two values, the video alpha and the hint index, and each is advanced by
 * its own LaunchedEffect coroutine. The video's layout coordinates are passed up through
 * onCoordinatesChanged on each global positioning pass.
 */
package unnamed

import android.net.Uri
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import pdb.app.base.R
import pdb.app.compose.widgets.VideoView
import pdb.app.fundation.R as FundationR
import unnamed.LocalColors as AppLocals
import unnamed.LoadState
import unnamed.SubconsciousComposables
import unnamed.AnalyticsTracker as Analytics
import unnamed.ClickModifiers
import unnamed.ResourceUris

// Loading screen of the subconscious flow: the close button, the titles, the looping video,
// the rotating hint text and the action buttons.
@Composable
fun SubconsciousLoadingScreen(
    loadState: LoadState,
    title: String,
    subtitle: String,
    showNotiButton: Boolean,
    bottomHint: List<String>,
    onNotifyMeClick: () -> Unit,
    onDismissClick: () -> Unit,
    onCloseClick: () -> Unit,
    onCoordinatesChanged: (LayoutCoordinates) -> Unit
) {
    // The children are start-aligned by default, so each centered child calls align itself.
    // statusBarsPadding pushes the close icon below the status bar.
    Column(Modifier
        .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Outside SUCCESS, a Spacer of the same 44 dp size takes the icon's place, so the titles
        // do not move down when the state later becomes SUCCESS.
        if (loadState == LoadState.SUCCESS) {
            // The 44 dp clickable area minus 10 dp of padding on each side leaves 24 dp, which
            // matches the drawable. FillBounds stretches the icon to that inner box.
            Image(
                painter = painterResource(R.drawable.ic_close_24),
                contentDescription = "",
                ClickModifiers.clickable(Modifier.size(44.dp), onCloseClick)
                    .padding(10.dp),
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(AppLocals.current.secondary())
            )
        } else Spacer(Modifier.size(44.dp))
        // The line height of 19.6 sp is 1.4 times the 14 sp font size. The title uses the primary
        // color, while the subtitle below uses the secondary color with wider letter spacing.
        Text(
            modifier = Modifier
                .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                .align(Alignment.CenterHorizontally),
            text = title, style = TextStyle(
            fontSize = 14.sp,
            lineHeight = 19.6.sp,
            fontWeight = FontWeight(400),
            fontStyle = FontStyle.Italic,
            color = AppLocals.current.primary(),
            letterSpacing = 0.42.sp,
            textAlign = TextAlign.Center,
        )
        )
        // The subtitle has wider side padding (48 dp against the title's 24 dp), so it wraps
        // sooner. Its 24 dp bottom padding separates it from the video.
        Text(
            modifier = Modifier
                .padding(start = 48.dp, top = 4.dp, end = 48.dp, bottom = 24.dp)
                .align(Alignment.CenterHorizontally),
            text = subtitle, style = TextStyle(
            fontSize = 14.sp,
            lineHeight = 19.6.sp,
            fontWeight = FontWeight(400),
            fontStyle = FontStyle.Italic,
            color = AppLocals.current.secondary(),
            letterSpacing = 0.56.sp,
            textAlign = TextAlign.Center
        )
        )
        // remember keeps the alpha across recompositions, and the starting value of 0 draws the
        // video fully transparent.
        var videoAlpha by remember { mutableFloatStateOf(0f) }
        // A fixed height of 300 dp with a 1:1 aspect ratio gives a 300×300 dp square.
        // onGloballyPositioned also runs while alpha is 0, so the caller gets coordinates before
        // the video appears. If rawUri returns null, Uri.EMPTY is passed instead.
        VideoView(
            modifier = Modifier
                .height(300.dp)
                .alpha(videoAlpha)
                .aspectRatio(1f)
                .align(Alignment.CenterHorizontally)
                .onGloballyPositioned { coord -> onCoordinatesChanged(coord) },
            uri = ResourceUris.rawUri(FundationR.raw.subconscious_animaiton, LocalContext.current.resources) ?: Uri.EMPTY,
            lifecycle = LocalLifecycleOwner.current.lifecycle
        )
        // The video stays invisible for the first second, then shows at once.
        LaunchedEffect(Unit, block = {
            delay(1000)
            videoAlpha = 1f
        })
        // The Box fills the width so that TopCenter alignment centers the hint across the whole
        // screen.
        Box(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.CenterHorizontally), contentAlignment = Alignment.TopStart) {
            // The index is remembered without a key. If bottomHint changes, the effect restarts
            // but the index keeps its old value.
            var hintIndex by remember { mutableIntStateOf(0) }
            // Steps through the hints every two seconds and stops at the last one.
            LaunchedEffect(bottomHint) {
                // For three hints, the index goes 0→1 after 2 s and 1→2 after 4 s, and then the
                // loop ends. For an empty list the bound is -1, so the loop never runs.
                while (hintIndex < bottomHint.size - 1) {
                    delay(2000)
                    hintIndex += 1
                }
            }
            // getOrNull returns null for an empty list, or when a new, shorter list is smaller
            // than the kept index. The content lambda therefore receives either a String or null,
            // and each change of value is animated as a crossfade.
            Crossfade(
                targetState = bottomHint.getOrNull(hintIndex),
                label = "hint",
                modifier = Modifier
                    .padding(start = 48.dp, top = 24.dp, end = 48.dp, bottom = 24.dp)
                    .defaultMinSize(minHeight = 34.dp)
                    .align(Alignment.TopCenter),
                content = SubconsciousComposables.loadingTextLambda
            )
        }
        if (loadState == LoadState.SUCCESS) {
            // Because the key is a constant, the event is logged once each time this branch enters
            // composition, not on every recomposition. Leaving SUCCESS and returning to it logs
            // the event again.
            LaunchedEffect("fortuneUnresolvedShow") {
                Analytics.logEvent("fortuneUnresolvedShow")
            }
            if (showNotiButton) {
                // The same once-per-entry logging applies here, and it depends on showNotiButton
                // being true.
                LaunchedEffect("fortuneUnresolvedNotiShow") {
                    Analytics.logEvent("fortuneUnresolvedNotiShow")
                }
                // A filled pill button with the secondary container color. It is shown only when
                // the caller allows it.
                Button(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .defaultMinSize(minHeight = 48.dp),
                    onClick = onNotifyMeClick,
                    shape = CircleShape,
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = AppLocals.current.secondary(),
                    ),
                    contentPadding = PaddingValues(horizontal = 24.dp, vertical = 15.dp),
                    content = SubconsciousComposables.notifyMeButtonLambda
                )
            }
            // In SUCCESS, the dismiss button is shown whether or not showNotiButton is set. Its
            // container is transparent, and 12 dp of top padding spaces it from the notify button.
            Button(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .defaultMinSize(minHeight = 48.dp)
                    .align(Alignment.CenterHorizontally),
                onClick = onDismissClick,
                shape = CircleShape,
                colors = ButtonDefaults.textButtonColors(
                    containerColor = Color.Transparent,
                ),
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 15.dp),
                content = SubconsciousComposables.dismissButtonLambda
            )
        }
    }
}
