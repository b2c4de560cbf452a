/*
 * A Modifier extension that makes an element respond to clicks without any visual press feedback.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Clickable without the ripple.
 */
fun Modifier.tappable(onClick: () -> Unit): Modifier = composed {
    // Calling remember inside composed keeps one interaction source per element across
    // recompositions.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
    )
}
