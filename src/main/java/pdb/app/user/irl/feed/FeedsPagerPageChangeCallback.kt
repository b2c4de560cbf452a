/*
 * Handles ViewPager2 paging for the feed fragment, sharing state through Ref holders that the
 * caller also holds, so writes made here reach the fragment. Scrolling hides the overlay on
 * unready pages and fills a progress bar past the last feed; selection hands the refs to the
 * fragment's page-change logic; settling may start the story indicator.
 */
package pdb.app.user.irl.feed

import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.math.abs

/** ViewPager page change callback of FeedsPagerFragment. */
internal class FeedsPagerPageChangeCallback(
    private val fragment: FeedsPagerFragment,
    private val adapter: ProfileFeedAdapter,
    private val lastFeedRef: IntRef,
    private val lastOffsetRef: FloatRef,
    private val lastPlayingRef: BooleanRef,
    private val totalFeedRef: IntRef,
    private val pageFlagRef: BooleanRef,
    private val pageStateRef: ObjectRef<Any?>
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)

        // When scrolling settles, start the waiting profile's story indicator only if that page is
        // current and the overlay is hidden.
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            val parkPage = fragment.pendingPage
            val currentItem = fragment.binding.viewPager.currentItem

            if (parkPage != null && parkPage == currentItem) {
                if (fragment.isOverlayHidden) {
                    val profile = fragment.currentProfile
                    if (profile != null) {
                        fragment.feedHolder?.getIndicatorHelper()
                            ?.startStory(profile.id, profile.stories.size)
                    }
                }
            }

            fragment.onRelationGuideClick()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // At this point lastOffsetRef still holds the previous callback's offset; it is updated
        // only at the end of this method.
        if (position < totalFeedRef.element && lastOffsetRef.element < 0.5f) {
            if (!fragment.viewModel.isPageReady(position, totalFeedRef.element)) {
                fragment.binding.overlayView.hide()
            }
        }

        // A position equal to the feed count is the page after the last feed; its offset, from 0
        // to 1, fills the progress bar.
        if (position == totalFeedRef.element && fragment.binding.overlayView.isOverlayActive()) {
            fragment.binding.progress.setProgress(positionOffset)
        }

        lastOffsetRef.element = positionOffset
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // True for any change of index, e.g. last 2 and now 3; only selecting the same index runs
        // at once.
        val isFast = abs(lastFeedRef.element - position) >= 1
        if (isFast) {
            fragment.binding.viewPager.post { applyPageChange(position) }
        } else {
            fragment.onPageChanged(lastPlayingRef, lastFeedRef, pageFlagRef, adapter, pageStateRef, position)
        }
    }

    private fun applyPageChange(position: Int) {
        if (fragment.view != null) {
            fragment.onPageChanged(lastPlayingRef, lastFeedRef, pageFlagRef, adapter, pageStateRef, position)
        }
    }
}
