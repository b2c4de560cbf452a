/*
 * Reacts to the home-feed pager's scroll and selection callbacks. Selection goes to the fragment's
 * handlePageSelected and is deferred by a post when the page changes. Scrolling drives the page
 * guide's dismissal and progress, and settling starts the current story and triggers the relation
 * guide. The Ref fields are mutable boxes shared with the code that builds the listener, so writes
 * on either side, such as to lastOffset, are seen by the other.
 */
package pdb.app.user.irl.feed

import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref
import kotlin.math.abs

internal class ViewPagerPageListener(
    val lastSelected: Ref.IntRef,
    val fragment: HomeFeedsFragment,
    val pendingFeed: Ref.BooleanRef,
    val pendingProfile: Ref.BooleanRef,
    val adapter: ProfileFeedAdapter,
    val holderRef: Ref.ObjectRef<ProfileFeedController?>,
    val currentPage: Ref.IntRef,
    val lastOffset: Ref.FloatRef
) : ViewPager2.OnPageChangeCallback() {

    companion object {
        @JvmStatic
        fun postSelectPage(
            fragment: HomeFeedsFragment,
            position: Int,
            pendingFeed: Ref.BooleanRef,
            lastSelected: Ref.IntRef,
            pendingProfile: Ref.BooleanRef,
            adapter: ProfileFeedAdapter,
            holderRef: Ref.ObjectRef<ProfileFeedController?>
        ) {
            // The posted call may run after the fragment's view is gone
            if (fragment.view != null) {
                fragment.handlePageSelected(
                    pendingFeed,
                    lastSelected,
                    pendingProfile,
                    adapter,
                    holderRef,
                    position
                )
            }
        }
    }

    override fun onPageScrollStateChanged(widget: Int) {
        super.onPageScrollStateChanged(widget)
        // Idle means the pager has settled. The story starts only when the pending tab matches the
        // settled item and the overlays are hidden, while triggerRelationGuide runs on every
        // settle.
        if (widget == ViewPager2.SCROLL_STATE_IDLE) {
            val pendingTab = fragment.getPendingTab()
            val currentTab = fragment.binding.viewPager.currentItem
            if (
                pendingTab != null &&
                pendingTab == currentTab &&
                fragment.checkOverlayHidden()
            ) {
                fragment.currentProfileItem?.let { profile ->
                    fragment.currentHolder?.storyProgressController?.startStory(
                        profile.id,
                        profile.stories.size
                    )
                }
            }
            fragment.triggerRelationGuide()
        }
    }

    override fun onPageScrolled(
        widget: Int,
        targetPage: Float,
        priority: Int
    ) {
        val position = widget
        // Dismisses the guide when dragging back behind currentPage. For example, with currentPage
        // 3, a first argument of 2 and a previous offset of 0.3, the guide is dismissed unless the
        // view model reports the pair as near the last item.
        if (
            position < currentPage.element &&
            lastOffset.element < 0.5f &&
            !fragment.getViewModelOf().isNearLastItem(position, currentPage.element)
        ) {
            fragment.binding.pageGuide.dismiss()
        }
        if (position == currentPage.element && fragment.binding.pageGuide.isActive()) {
            val positionOffset = targetPage
            fragment.binding.pageGuideProgress.updateOffset(positionOffset)
        }
        // Saved after the checks so that the next callback compares against this frame's offset.
        lastOffset.element = targetPage
        super.onPageScrolled(widget, targetPage, priority)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Any page change, such as from 2 to 3, is posted to run later and is skipped if the view
        // is gone by then; reselecting the same page is handled at once.
        if (abs(lastSelected.element - position) >= 1) {
            fragment.binding.viewPager.post {
                Companion.postSelectPage(
                    fragment,
                    position,
                    pendingFeed,
                    lastSelected,
                    pendingProfile,
                    adapter,
                    holderRef
                )
            }
        } else {
            fragment.handlePageSelected(
                pendingFeed,
                lastSelected,
                pendingProfile,
                adapter,
                holderRef,
                position
            )
        }
    }
}
