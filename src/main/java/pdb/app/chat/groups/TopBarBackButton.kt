/*
 * Draws a back arrow at the vertical center of a top bar's start edge; a tap pops the navigation
 * back stack, and onBack runs only when nothing could be popped.
 */
package pdb.app.chat.groups

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import unnamed.TopBarNavBack

internal class TopBarBackButton(
    private val navController: NavHostController,
    private val onBack: () -> Unit
) {
    private fun NavHostController.popOrBack(onBack: () -> Unit) {
        // popBackStack returns false when no entry was popped.
        if (!popBackStack()) {
            onBack()
        }
    }

    @Composable
    fun BackButton(scope: BoxScope) {
        with(scope) {
            TopBarNavBack(
                modifier = Modifier
                    .clickable { navController.popOrBack(onBack) }
                    .align(Alignment.CenterStart)
                    .requiredSizeIn(minWidth = 44.dp, minHeight = 44.dp)
            )
        }
    }
}
