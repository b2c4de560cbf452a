package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Makes the element clickable, with the theme's press indication. */
fun Modifier.onClick(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** The same click as [onClick], under the name the badges and search rows call it by. */
fun Modifier.withClickAction(action: () -> Unit): Modifier = onClick(action)
