/*
 * Waits 1300 ms, then tweens contentAlpha to 1 over 300 ms, so the caller suspends for about 1600
 * ms.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun ContentAlphaShowAnimation(contentAlpha: Animatable<Float, AnimationVector1D>) {
    tween<Float>(durationMillis = 300, delayMillis = 1300)
        .let { spec -> contentAlpha.animateTo(1f, spec) }
}
