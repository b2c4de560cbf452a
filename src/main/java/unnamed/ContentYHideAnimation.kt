/*
 * Waits 1300 ms, then tweens contentY to 0 over 300 ms, suspending the caller for about 1600 ms in
 * total.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun ContentYHideAnimation(contentY: Animatable<Float, AnimationVector1D>) {
    tween<Float>(durationMillis = 300, delayMillis = 1300)
        .let { spec -> contentY.animateTo(0f, spec) }
}
