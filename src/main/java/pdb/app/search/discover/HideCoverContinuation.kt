/*
 * A suspend callback that ignores its Boolean and hides the cover view, resetting coverMask to
 * transparent after any placeholder.
 */
package pdb.app.search.discover

import android.view.View

class HideCoverContinuation(private val fragment: HomeDiscoverFragment) : suspend (Boolean) -> Unit {
    override suspend fun invoke(input: Boolean) {
        HomeDiscoverFragment.getBindingOf(fragment).ivUserCover.visibility = View.GONE
        HomeDiscoverFragment.getBindingOf(fragment).coverMask.alpha = 0f
    }
}
