/*
 * Draws the top bar's back control at the start edge with a touch target of at least 44 dp. A tap
 * first tries to pop the navigation back stack and falls back to onBack.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

internal class TopBarBackButton(
  private val controller: NavHostController,
  private val onBack: () -> Unit,
) {
  @Composable
  fun BoxScope.backButton() {
    TopBarNavBack(
      modifier = Modifier
        .align(Alignment.CenterStart)
        .requiredSizeIn(minWidth = 44.dp, minHeight = 44.dp)
        .clickable {
          // popBackStack returns false when there was no entry to pop, so onBack runs only in that
          // case.
          if (!controller.popBackStack()) {
            onBack()
          }
        },
    )
  }
}
