/*
 * Wraps BottomActionsContent in a composition local that supplies the default theme, so the bar
 * draws with that theme whatever the caller provides; every argument passes straight through.
 */
package pdb.app.user.irl.feed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import unnamed.ThemeLocals

class BottomActionsHost(
    val key: String,
    val perf: FeedsPagerFragmentPerf,
    val onShow: () -> Unit,
    val onHide: () -> Unit,
    val onAction: (Boolean) -> Unit
) {
    @Composable
    fun Content() {
        CompositionLocalProvider(ThemeLocals.localTheme() provides ThemeLocals.defaultTheme()) {
            BottomActionsContent(key, perf, onShow, onHide, onAction).Content()
        }
    }
}
