/*
 * Draws a top bar with a back arrow at the top start and a circular count badge at the center end,
 * each calling its own click callback. The badge shows the count through SlideAnimText, and a
 * loadingView shares its centered slot while loadState is LOADING. graphicsLayerFade is a separate
 * helper that applies two animated values as vertical offset and opacity.
 */
package unnamed


import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import unnamed.onClick as clickable

fun Modifier.graphicsLayerFade(
    translationAnim: Animatable<Float, AnimationVector1D>,
    alphaAnim: Animatable<Float, AnimationVector1D>,
): Modifier {
    // The Animatable values are read inside the layer block, so their changes update translation
    // and alpha in the layer phase, not in the caller's composition.
    return graphicsLayer {
        this.translationY = translationAnim.value
        this.alpha = alphaAnim.value
    }
}

@Composable
fun MainTopBar(
    modifier: Modifier = Modifier,
    count: Int,
    loadState: LoadState = LoadState.NONE,
    onBackClick: () -> Unit,
    onBadgeClick: () -> Unit,
) {

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {

        // Size comes before padding, so the whole 44dp box takes clicks while the arrow is drawn
        // in the inner 24dp.
        Image(
            painter = painterResource(R.drawable.ic_back_arrow),
            contentDescription = "",
            modifier = Modifier.size(44.dp).clickable(onBackClick).padding(10.dp),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(color = ThemeLocals.localColors().current.textColor())
        )

        // The background comes after padding in the chain, so the circle covers the padded area;
        // CircleShape rounds by half the shorter side, so longer counts stretch the badge into a
        // pill.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .defaultMinSize(24.dp, 24.dp)
                .clickable(onBadgeClick)
                .background(ThemeLocals.localColors().current.surfaceColor(), CircleShape)
                .padding(horizontal = 4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            SlideAnimText(content = count.toString(), textStyle = TextStyle(
                color = ThemeLocals.localColors().current.textColor(),
                fontSize = 12.sp,
                fontWeight = FontWeight(600),
                letterSpacing = 0.24.sp,
                lineHeight = 16.8.sp,
            ), modifier = Modifier.align(Alignment.Center)
            )
            // The loading view is added after the text in the same centered slot, so it is drawn
            // over the count without removing it.
            if (loadState == LoadState.LOADING) {
                loadingView(modifier = Modifier.align(Alignment.Center), color = ThemeLocals.localColors().current.textColor(), 16)
            }
        }
    }


}
