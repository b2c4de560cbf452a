package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Items shared by the app's horizontal lists. */
object ComposeDefaults {
    /** The first item of a row: a gap that keeps the first card off the screen's edge. */
    fun leadingItem(): @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.width(8.dp)) }

    /** The last item of a row: the same gap after the last card. */
    fun trailingItem(): @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.width(8.dp)) }
}
