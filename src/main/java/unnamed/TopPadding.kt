package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.core.view.ViewCompat

/**
 * The top inset of the given window insets types (a WindowInsetsCompat.Type mask), such as the
 * status bar height; zero before the view is attached.
 */
@Composable
fun topPadding(types: Int): Dp {
    val top = ViewCompat.getRootWindowInsets(LocalView.current)?.getInsets(types)?.top ?: 0
    return with(LocalDensity.current) { top.toDp() }
}
