/*
 * Shows the centered top bar title: the transactions title when the current navigation route is
 * "transactions", and the coins title for any other or absent route. It reads state only so that a
 * change to that list recomposes the title and checks the route again.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

import pdb.app.wording.R

internal class CoinsTopBarTitleContent(
  private val state: State<List<*>>,
  private val controller: NavHostController,
) {
  @Composable
  fun BoxScope.titleContent() {
    // Reading the state makes the title recompose when it changes.
    state.value
    TopBarTitle(
      title = when (controller.currentDestination?.route) {
        "transactions" -> stringResource(R.string.transactions)
        else -> stringResource(R.string.coins)
      },
      modifier = Modifier.align(Alignment.Center)
    )
  }
}
