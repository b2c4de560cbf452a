/*
 * Switches to the given home tab; any tab other than "irl" first removes the banner ad container,
 * if present, and dismisses the story guide.
 */
package pdb.app

import android.view.View
import unnamed.removeFromParent

fun applyMainTab(tab: String, activity: HomeActivity, pagerAdapter: HomeActivity.TabNavigator) {
    if (tab != "irl") {
        val adView = activity.findViewById<View>(R.id.bannerAdContainer)
        if (adView != null) {
            adView.removeFromParent()
        }

        activity.getStoryGuideViewModel().dismiss()
    }
    activity.selectHomeTab(pagerAdapter, tab)
}
