/*
 * Selects the community tab named by a configured default-tab string.
 */
package pdb.app.community

class TabSelector(
    private val tab: HomeCommunityTab,
) {

    operator fun invoke(defaultTab: String?) {
        // "latest" picks the region tab. Null or any unrecognised name falls back to the explore
        // tab.
        when (defaultTab) {
            "following" -> HomeCommunityTab.selectTabAt(tab, R.id.homeCommFollowingTab)
            "boards" -> HomeCommunityTab.selectTabAt(tab, R.id.homeCommBoardsTab)
            "latest" -> HomeCommunityTab.selectTabAt(tab, R.id.homeCommRegionTab)
            else -> HomeCommunityTab.selectTabAt(tab, R.id.homeCommExploreTab)
        }
    }
}
