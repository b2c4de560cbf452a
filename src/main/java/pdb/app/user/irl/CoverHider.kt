/*
 * Hides the user cover image and makes the background fully transparent each time it is invoked.
 */
package pdb.app.user.irl

import android.view.View

class CoverHider(private val fragment: HomeConnectTabFragment) {
    operator fun invoke(hide: Boolean) {
        fragment.binding.ivUserCover.visibility = View.GONE
        fragment.binding.background.alpha = 0f
    }
}
