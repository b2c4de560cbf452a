/*
 * Hands the view's measured height to the story feed binder as its bottom height and refreshes at
 * once.
 */
package pdb.app.user.irl.feed

internal class StoryFeedHeightUpdater(
    private val view: android.view.View,
    private val perf: FeedsPagerFragmentPerf
) : Runnable {
    override fun run() {
        perf.getStoryFeedBinderStatic().setBottomHeight(view.measuredHeight, refreshNow = true)
    }
}
