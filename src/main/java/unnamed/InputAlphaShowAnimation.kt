/*
 * Waits 500 ms, then tweens inputAlpha to 1 over 300 ms, so the caller suspends for about 800 ms.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun InputAlphaShowAnimation(inputAlpha: Animatable<Float, AnimationVector1D>) {
    tween<Float>(durationMillis = 300, delayMillis = 500)
        .let { spec -> inputAlpha.animateTo(1f, spec) }
}
