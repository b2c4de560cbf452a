/*
 * Passes the screen state to the given content lambda, run in the receiving
 * `BoxWithConstraintsScope`.
 */
package pdb.app.user.irl.soul

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import unnamed.SoulScreenState

@Composable
internal fun BoxWithConstraintsScope.BoxContentSlot(
    content: @Composable BoxWithConstraintsScope.(SoulScreenState) -> Unit,
    state: SoulScreenState,
) {
    content(state)
}
