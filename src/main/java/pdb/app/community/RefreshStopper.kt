/*
 * Ends the tab's pull-to-refresh indicator whenever a false loading value arrives; true values
 * leave it untouched.
 */
package pdb.app.community

import kotlinx.coroutines.flow.FlowCollector

class RefreshStopper(
    private val tab: HomeCommunityTab,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!value) {
            HomeCommunityTab.bindingOf(tab).refreshRoot.isRefreshing = false
        }
    }
}
