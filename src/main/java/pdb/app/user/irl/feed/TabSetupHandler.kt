/*
 * Rebuilds the fragment's tab layout based on whether location is available. It clears all tabs,
 * adds a Nearby tab only when location is available, always adds a Meet tab last, and then selects
 * Meet. When Nearby is added and location permission is granted, it also loads nearby users.
 */
package pdb.app.user.irl.feed

import pdb.app.base.R.color
import pdb.app.user.R
import pdb.app.wording.R.string
import unnamed.getColorCompat
import unnamed.selectTabAt

class TabSetupHandler(private val fragment: HomeFeedsFragment) {
    suspend fun invoke(locationAvailable: Boolean) {
        val tabLayout = fragment.binding.tabLayout
        // Clearing first keeps repeated calls from stacking duplicate tabs.
        tabLayout.removeAllTabs()

        // Add "Nearby" tab only if location is available
        if (locationAvailable) {
            val nearbyTab = tabLayout.newTab().apply {
                id = R.id.tabNearby
                text = fragment.getString(string.irl_tab_nearby)
            }
            tabLayout.addTab(nearbyTab)

            if (fragment.locationGranted.value == true) {
                fragment.nearbyViewModel.loadUsers(true)
            }
        }

        // Always add "Meet" tab
        val meetTab = tabLayout.newTab().apply {
            id = R.id.tabMeet
            text = fragment.getString(string.irl_tab_worldwide)
        }
        tabLayout.addTab(meetTab)

        // Initial indicator color
        tabLayout.setSelectedTabIndicatorColor(
            if (tabLayout.tabCount > 1) fragment.getColorCompat(color.pbdgreen_04) else fragment.getColorCompat(
                color.window_bg
            )
        )

        tabLayout.invalidate()

        // Select the "Meet" tab, which is always the last one
        val meetTabIndex = (tabLayout.tabCount - 1).coerceAtLeast(0)

        val targetIndex = meetTabIndex
        tabLayout.selectTabAt(targetIndex)
        // Selecting the tab and switching the fragment's content are separate calls, and both
        // target Meet.
        fragment.switchTab(R.id.tabMeet)
    }
}
