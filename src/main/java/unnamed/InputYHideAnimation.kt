/*
 * Waits 500 ms, then tweens inputY to 0 over 300 ms, suspending the caller about 800 ms.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun InputYHideAnimation(inputY: Animatable<Float, AnimationVector1D>) {
    tween<Float>(durationMillis = 300, delayMillis = 500)
        .let { spec -> inputY.animateTo(0f, spec) }
}
