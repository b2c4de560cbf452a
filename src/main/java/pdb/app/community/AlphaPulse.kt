/*
 * Animates the given alpha toward zero as a suspending call, repeating the fade three times before
 * returning.
 */
package pdb.app.community

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween

suspend fun alphaPulse(alpha: Animatable<Float, AnimationVector1D>) {
    // Restart replays each 1600 ms pass from the starting value, so the call takes about 4800 ms
    // and leaves alpha at zero.
    alpha.animateTo(
        targetValue = 0f,
        animationSpec = repeatable(
            iterations = 3,
            animation = tween(
                durationMillis = 1600,
            ),
            repeatMode = RepeatMode.Restart
        )
    )
}
