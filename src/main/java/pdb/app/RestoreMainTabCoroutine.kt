/*
 * On a fresh launch, selects the home tab saved under "MainTabID", then keeps following the
 * selectedMainTab value from user configs.
 */
package pdb.app

import android.os.Bundle
import unnamed.MmkvStore.INSTANCE as MmkvStore
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import unnamed.doOnStart
import kotlinx.coroutines.flow.filterNotNull

suspend fun restoreMainTab(activity: HomeActivity, savedInstanceState: Bundle?, pagerAdapter: HomeActivity.TabNavigator) {
    if (savedInstanceState == null) {
        val saved = MmkvStore.getString("MainTabID")
        // An empty saved string counts as no tab, so no selection is made.
        val tabId: String? = if (saved.isNullOrEmpty()) null else saved
        if (tabId != null) activity.selectHomeTab(pagerAdapter, tabId)
    }

    // Only changed, non-null tab ids reach the block; collectLatest abandons the work for an older
    // id once a newer one arrives.
    SelectedMainTabFlow(activity.userContext.userConfigsFlow())
        .distinctUntilChanged()
        .filterNotNull()
        .collectLatest { tabId ->
            activity.lifecycle.doOnStart(true) {
                applyMainTab(tabId, activity, pagerAdapter)
            }
        }
}
