/*
 * Rebuilds the connect tab layout from a config and syncs the selection into the fragment's tab
 * manager.
 */
package pdb.app.user.irl

import pdb.app.repo.connect.ConnectConfig
import pdb.app.user.R

import unnamed.Logger as AppLogger
import unnamed.doOnResume
import unnamed.selectTabAt

object SetupTabsCollector {
    fun collect(fragment: HomeConnectTabFragment, config: ConnectConfig) {
        // Setup is handed to the view lifecycle's doOnResume with once = true rather than run
        // inline, so collect returns without touching the tab layout.
        fragment.viewLifecycleOwner.lifecycle.doOnResume(once = true) {
            setupTabs(fragment, config)
        }
    }

    private fun setupTabs(fragment: HomeConnectTabFragment, config: ConnectConfig) {
        fun getSetupTraceName(): String {
            return "setup connect tabs"
        }
        AppLogger.v { getSetupTraceName() }

        // Existing tabs are cleared first, so a new config replaces the layout instead of
        // appending to it.
        fragment.binding.tabLayout.removeAllTabs()
        // Types other than irl, soul and nearby add no tab. For example, tabs [irl, x, nearby] add
        // two tabs, and with defaultTab nearby the index computed below is 1. A defaultTab not in
        // the list gives -1, which is raised to 0 so the first tab is selected.
        for (tabType in config.tabs) {
            when (tabType) {
                "irl" -> {
                    fragment.binding.tabLayout.addTab(
                        fragment.binding.tabLayout.newTab().apply {
                            id = R.id.tabMeet
                            text = fragment.getString(pdb.app.wording.R.string.irl_tab_stories)
                        }
                    )
                }
                "soul" ->
                    fragment.binding.tabLayout.addTab(
                        fragment.binding.tabLayout.newTab().apply {
                            id = R.id.tab_soul
                            text = fragment.getString(pdb.app.wording.R.string.irl_tab_soul)
                        }
                    )
                "nearby" -> {
                    fragment.binding.tabLayout.addTab(
                        fragment.binding.tabLayout.newTab().apply {
                            id = R.id.tabNearby
                            text = fragment.getString(pdb.app.wording.R.string.irl_tab_nearby)
                        }
                    )
                }
            }
        }

        // Sync into tab-manager.
        fragment.binding.tabLayout.getTabList()?.map { tab -> tab.id }?.let { ids ->
            fragment.tabManager?.setTabs(ids)
        }

        // Hide tab-highlight if only one tab.
        fragment.binding.tabLayout.tabSelectedIndicator.alpha =
            if (fragment.binding.tabLayout.tabCount > 1) 255 else 0

        // Select appropriate tab.
        val defaultIndex = config.tabs.filter { t -> t == "irl" || t == "soul" || t == "nearby" }
            .indexOfFirst { i -> i == config.defaultTab }.coerceAtLeast(0)
        // defaultIndex counts only recognised tab types, so it matches the added tabs.
        fragment.binding.tabLayout.selectTabAt(defaultIndex)

        // Sync into tab-manager, which means also syncing the pending tab.
        fragment.tabManager?.submitTab(defaultIndex)
        // pendingTabId is read after submitTab so it reflects the submitted tab. It becomes null
        // when tabManager is null.
        fragment.pendingTabId = fragment.tabManager?.currentTabId()
    }
}
