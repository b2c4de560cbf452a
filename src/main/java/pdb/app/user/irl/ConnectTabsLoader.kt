/*
 * Builds the connect tabs from the view model's state. Configs are pulled out of each state, and
 * equal consecutive configs are dropped. Configs whose tabs are already shown in that order are
 * also skipped, and each remaining config is handed to SetupTabsCollector. A failure anywhere
 * upstream goes to TabsErrorHandler and ends the pipeline. load suspends until the state flow
 * completes or fails.
 */
package pdb.app.user.irl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

object ConnectTabsLoader {
    suspend fun load(fragment: HomeConnectTabFragment) {
        fragment.viewModel
            .state
            .let(::ConnectConfigFlow)
            .distinctUntilChanged()
            .let { ConnectConfigBridge ->
                TabSelectionFlow(ConnectConfigBridge, fragment)
                    .mapLatest { config -> SetupTabsCollector.collect(fragment, config) }
            }
            .catch { e -> TabsErrorHandler.handle(e) }
            .collect()
    }
}
