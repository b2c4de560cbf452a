/*
 * Helpers for Compose animations: two copy an Animatable's current value into a graphics layer's
 * vertical offset or alpha, and one builds the enter/exit transform for Boolean-keyed animated
 * content.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * The Animatable's current value becomes the layer's vertical offset in pixels.
 */
fun animateTranslationY(
    dx: Animatable<Float, AnimationVector1D>,
    scope: GraphicsLayerScope
) {
    scope.translationY = dx.value
}

fun fadeAndScaleTransform(
    scope: AnimatedContentTransitionScope<Boolean>
): ContentTransform {
    // New content fades in and grows from 92% over 220 ms after a 90 ms delay, while old content
    // fades out within 90 ms, so the two barely overlap.
    return fadeIn(
        animationSpec = tween(220, 90)
    ) + scaleIn(
        animationSpec = tween(220, 90),
        initialScale = 0.92f
    ) togetherWith fadeOut(
        animationSpec = tween(90, 0),
        targetAlpha = 0f
    )
}

fun animateAlpha(dx: Animatable<Float, AnimationVector1D>, scope: GraphicsLayerScope) {
    scope.alpha = dx.value
}
