package unnamed

import androidx.compose.ui.Modifier

/** The click modifier as the subconscious and story screens call it: [onClick] on [modifier]. */
object ClickModifiers {
    @JvmStatic
    fun clickable(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.onClick(onClick)
}
